/*
 * Carries an article to publish: id, title, summary, body content, and repeated TPicItem pictures
 * and VideoItem videos. VideoItem is nested as its own message of url, cover, title and videoId.
 * At both levels, writeTo writes non-default fields in field order and computeSerializedSize uses
 * the same checks. The outer mergeFrom grows the pics and videos arrays in batches of consecutive
 * same-tag entries, and readMessage parses each element through its own mergeFrom.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class TPublishUGCArticleReq extends MessageNano {
	public long articleId;

	public String title;

	public String summary;

	/**
	 * 文章正文
	 */
	public String content;

	/**
	 * clear() resets pics and videos, and mergeFrom appends to whatever they already hold, so
	 * merging twice without clear() accumulates elements.
	 */
	public TPicItem[] pics;

	public VideoItem[] videos;

	public TPublishUGCArticleReq() {
		clear();
	}

	public TPublishUGCArticleReq clear() {
		articleId = 0L;
		title = "";
		summary = "";
		content = "";
		pics = TPicItem.getEmptyArray();
		videos = VideoItem.emptyArray();
		cachedSize = -1;
		return this;
	}

	@Override
	public void writeTo(CodedOutputByteBufferNano output) throws IOException {
		if (articleId != 0L) {
			output.writeInt64(1, articleId);
		}
		if (!title.equals("")) {
			output.writeString(2, title);
		}
		if (!summary.equals("")) {
			output.writeString(3, summary);
		}
		if (!content.equals("")) {
			output.writeString(4, content);
		}
		if (pics != null && pics.length > 0) {
			for (int i = 0; i < pics.length; i++) {
				TPicItem element = pics[i];
				if (element != null) {
					output.writeMessage(5, element);
				}
			}
		}
		// Videos are written after pictures, with each non-null element as a separate field-6
		// entry.
		if (videos != null && videos.length > 0) {
			for (int i = 0; i < videos.length; i++) {
				VideoItem element = videos[i];
				if (element != null) {
					output.writeMessage(6, element);
				}
			}
		}

		super.writeTo(output);
	}

	@Override
	protected int computeSerializedSize() {
		int size = super.computeSerializedSize();

		if (articleId != 0L) {
			size += CodedOutputByteBufferNano.computeInt64Size(1, articleId);
		}
		if (!title.equals("")) {
			size += CodedOutputByteBufferNano.computeStringSize(2, title);
		}
		if (!summary.equals("")) {
			size += CodedOutputByteBufferNano.computeStringSize(3, summary);
		}
		if (!content.equals("")) {
			size += CodedOutputByteBufferNano.computeStringSize(4, content);
		}
		if (pics != null && pics.length > 0) {
			for (int i = 0; i < pics.length; i++) {
				TPicItem element = pics[i];
				if (element != null) {
					size += CodedOutputByteBufferNano.computeMessageSize(5, element);
				}
			}
		}
		if (videos != null && videos.length > 0) {
			for (int i = 0; i < videos.length; i++) {
				VideoItem element = videos[i];
				if (element != null) {
					size += CodedOutputByteBufferNano.computeMessageSize(6, element);
				}
			}
		}

		return size;
	}

	@Override
	public TPublishUGCArticleReq mergeFrom(CodedInputByteBufferNano input)
			throws IOException {
		while (true) {
			int tag = input.readTag();
			switch (tag) {
			case 0:
				return this;
			default: {
				if (!WireFormatNano.parseUnknownField(input, tag)) {
					return this;
				}
				break;
			}
			case 8: {
				articleId = input.readInt64();
				break;
			}
			case 18: {
				title = input.readString();
				break;
			}
			case 26: {
				summary = input.readString();
				break;
			}
			case 34: {
				content = input.readString();
				break;
			}
			case 42: {
				// The count covers only back-to-back tag-42 entries. Pictures separated by other
				// fields are appended in several batches, and each batch copies the array built so
				// far.
				int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 42);
				int i = pics == null ? 0 : pics.length;
				TPicItem[] newArray = new TPicItem[i + arrayLength];
				if (i != 0) {
					System.arraycopy(pics, 0, newArray, 0, i);
				}
				// For every new slot except the last, readTag consumes the repeated 42 that
				// getRepeatedFieldArrayLength already counted; the last slot leaves the next tag
				// for the outer loop. With 0 existing pics and 1 entry, the loop body is skipped
				// and only slot 0 is read.
				for (; i < newArray.length - 1; i++) {
					newArray[i] = new TPicItem();
					input.readMessage(newArray[i]);
					input.readTag();
				}
				newArray[i] = new TPicItem();
				input.readMessage(newArray[i]);
				pics = newArray;
				break;
			}
			case 50: {
				// Same batch append as for pics, keyed on tag 50 (field 6, length-delimited) and
				// the videos array.
				int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 50);
				int i = videos == null ? 0 : videos.length;
				VideoItem[] newArray = new VideoItem[i + arrayLength];
				if (i != 0) {
					System.arraycopy(videos, 0, newArray, 0, i);
				}
				for (; i < newArray.length - 1; i++) {
					newArray[i] = new VideoItem();
					input.readMessage(newArray[i]);
					input.readTag();
				}
				newArray[i] = new VideoItem();
				input.readMessage(newArray[i]);
				videos = newArray;
				break;
			}
			}
		}
	}

	public static final class VideoItem extends MessageNano {
		/**
		 * Lazily created zero-length array, published through a volatile field with double-checked
		 * locking on InternalNano.LAZY_INIT_LOCK, so every caller after the first gets the same
		 * instance.
		 */
		private static volatile VideoItem[] emptyArrayCache = null;

		public static VideoItem[] emptyArray() {
			if (emptyArrayCache == null) {
				synchronized (InternalNano.LAZY_INIT_LOCK) {
					if (emptyArrayCache == null) {
						emptyArrayCache = new VideoItem[0];
					}
				}
			}
			return emptyArrayCache;
		}

		public String url;

		public TPicItem cover;

		public String title;
		public String videoId;

		public VideoItem() {
			clear();
		}

		/**
		 * Strings are reset to "" and cover to null, so writeTo can call equals on the strings and
		 * skip the absent cover.
		 */
		public VideoItem clear() {
			url = "";
			cover = null;
			title = "";
			this.videoId = "";
			cachedSize = -1;
			return this;
		}

		@Override
		public void writeTo(CodedOutputByteBufferNano output) throws IOException {
			if (!url.equals("")) {
				output.writeString(1, url);
			}
			if (cover != null) {
				output.writeMessage(2, cover);
			}
			if (!title.equals("")) {
				output.writeString(3, title);
			}

			if (!this.videoId.equals("")) {
				output.writeString(4, this.videoId);
			}
			super.writeTo(output);
		}

		@Override
		protected int computeSerializedSize() {
			int size = super.computeSerializedSize();

			if (!url.equals("")) {
				size += CodedOutputByteBufferNano.computeStringSize(1, url);
			}

			if (cover != null) {
				size += CodedOutputByteBufferNano.computeMessageSize(2, cover);
			}

			if (!title.equals("")) {
				size += CodedOutputByteBufferNano.computeStringSize(3, title);
			}

			if (!this.videoId.equals("")) {
				size += CodedOutputByteBufferNano.computeStringSize(4, this.videoId);
			}
			return size;
		}

		@Override
		public VideoItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
			while (true) {
				int tag = input.readTag();
				switch (tag) {
				    // Tag 34 is field 4 (videoId) as a string; as in the outer switch, case order
				    // has no effect because each case exits with break or return.
				    case 34: {
				    	this.videoId = input.readString();
				    	break;
				    }
				case 0:
					return this;
				default: {
					if (!WireFormatNano.parseUnknownField(input, tag)) {
						return this;
					}
					break;
				}
				case 10: {
					url = input.readString();
					break;
				}
				// Tag 18 merges into an existing cover and creates a TPicItem only when none is
				// present.
				case 18: {
					if (cover == null) {
						cover = new TPicItem();
					}
					input.readMessage(cover);
					break;
				}
				case 26: {
					title = input.readString();
					break;
				}
				}
			}
		}

	}
}
