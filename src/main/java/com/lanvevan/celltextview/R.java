package com.lanvevan.celltextview;

public final class R {
	public static final class style {
		public static final int TextCopyDialog = 0x7f070122;
	}

	public static final class string {
		public static final int app_name = 0x7f05002b;
	}

	public static final class styleable {
		public static final int[] CellTextView = { 0x01010095, 0x01010098,
				0x0101011f, 0x0101014f, 0x01010153, 0x0101015d, 0x01010217,
				0x7f0100db };
		public static final int CellTextView_android_textSize = 0;
		public static final int CellTextView_android_textColor = 1;
		public static final int CellTextView_android_maxWidth = 2;
		public static final int CellTextView_android_text = 3;
		public static final int CellTextView_android_maxLines = 4;
		public static final int CellTextView_android_singleLine = 5;
		public static final int CellTextView_android_lineSpacingExtra = 6;
		public static final int CellTextView_canBreakInWord = 7;
	};

	public static final class id {
		public static final int copyLayout = 0x7f0c026f;
	}

	public static final class drawable {
		public static final int copydialog_bg = 0x7f0200aa;
	}

	public static final class layout {
		public static final int layout_copy_dialog = 0x7f0300bf;
	}

	public static final class attr {
		public static final int canBreakInWord = 0x7f0100db;
	}
}
