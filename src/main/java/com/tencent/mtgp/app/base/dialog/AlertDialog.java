/*
 * Builds a themed alert with an optional title, message and up to three buttons, placed inside the
 * content area that BaseThemeDialog provides. The Builder records values, and create() builds the
 * dialog, passes only the non-empty ones into it, and then applies the cancel, dismiss and key
 * callbacks; show() does the same and displays the dialog. Each configured button reports its
 * constant to the listener and then dismisses the dialog.
 */
package com.tencent.mtgp.app.base.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mtgp.foundataion.R;

public class AlertDialog extends BaseThemeDialog implements DialogInterface{

    /**
     * The superclass constructor runs first and builds the themed frame, so the setContentView
     * call in initDialog lands inside that frame's content container.
     */
    protected AlertDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        setCancelable(cancelable);
        setOnCancelListener(cancelListener);

        initDialog();
    }

    /**
     * Looks up every child view once; setTitle, setMessage and setButton use these references
     * directly.
     */
    private void initDialog(){
        setContentView(R.layout.dialog_alert);

        //图标
        iconView = (ImageView) findViewById(R.id.iv_icon);

        //标题
        titleView = (TextView) findViewById(R.id.tv_title);

        //消息
        messageView = (TextView) findViewById(R.id.tv_message);

        //按钮
        negativeButton = (Button) findViewById(R.id.btn_nagative);
        positiveButton = (Button) findViewById(R.id.btn_positive);
        neutralButton  = (Button) findViewById(R.id.btn_neutral);

    }

    @Override
    public void setTitle(CharSequence title) {
        // The title still goes to the Dialog superclass; the in-layout title view changes only for
        // non-empty text, so an empty or null title leaves it as the layout defines it.
        super.setTitle(title);

        if(!TextUtils.isEmpty(title)){
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        }

    }

    public void setIconRes(int iconRes){

    }

    public void setIcon(Drawable icon){

    }

    public void setMessage(CharSequence message){
        // The text is always set, even when it is null or empty, but the view is made visible only
        // for non-empty text.
        messageView.setText(message);
        if(!TextUtils.isEmpty(message)){
            messageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Makes the chosen button visible with the given text; any value other than the three
     * DialogInterface button constants matches no case and changes nothing. Calling it again for
     * the same button replaces the earlier click listener.
     */
    public void setButton(int whichButton, CharSequence text, final OnClickListener listener){

        switch(whichButton){
            case BUTTON_POSITIVE:{
                positiveButton.setVisibility(View.VISIBLE);
                positiveButton.setText(text);
                positiveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A null listener is allowed; the click then only dismisses the dialog.
                        if(listener != null){
                            listener.onClick(AlertDialog.this, BUTTON_POSITIVE);
                        }
                        // Runs after the callback, so every configured button closes the dialog
                        // whatever the listener does.
                        dismiss();
                    }
                });
            }
            break;

            case BUTTON_NEGATIVE:{
                negativeButton.setVisibility(View.VISIBLE);
                negativeButton.setText(text);
                negativeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(listener != null){
                            listener.onClick(AlertDialog.this, BUTTON_NEGATIVE);
                        }
                        dismiss();
                    }
                });
            }
            break;

            case BUTTON_NEUTRAL:{
                neutralButton.setVisibility(View.VISIBLE);
                neutralButton.setText(text);
                neutralButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(listener != null){
                            listener.onClick(AlertDialog.this, BUTTON_NEUTRAL);
                        }
                        dismiss();
                    }
                });
            }
            break;

        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Builder class for {@link AlertDialog} objects
     */
    public static class Builder{

        /**
         * Resolves the resource-id overloads of the setters into text.
         */
        private Context context;

        private CharSequence title;
        private CharSequence message;

        private int iconResId;
        private Drawable icon;

        /** The positive button text. */
        private CharSequence positiveText;

        /** The positive button listener. */
        private OnClickListener positiveListener;

        /** The negative button text. */
        private CharSequence negativeText;

        /** The negative button listener. */
        private OnClickListener negativeListener;

        /** The neutral button text. */
        private CharSequence neutralText;

        /** The neutral button listener. */
        private OnClickListener neutralListener;

        /** Whether the dialog is cancelable or not.  Default is true. */
        private boolean cancelable = true;

        /** Callback for when the dialog is canceled. */
        private OnCancelListener cancelListener;

        /** Callback for when the dialog is dismissed. */
        private OnDismissListener dismissListener;

        /** Callback for when a key is dispatched. */
        private OnKeyListener keyListener;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * getString drops styling, while setMessage(int) and the button overloads use getText,
         * which keeps styled spans.
         */
        public Builder setTitle(int titleId) {
            return setTitle(context.getString(titleId));
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(int messageId) {
            return setMessage(context.getText(messageId));
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(int textId, final OnClickListener listener) {
            return setPositiveButton(context.getText(textId), listener);
        }

        public Builder setPositiveButton(CharSequence text, final OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(int textId, final OnClickListener listener) {
            return setNegativeButton(context.getText(textId), listener);
        }

        public Builder setNegativeButton(CharSequence text, final OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * The constructor receives false for cancelable; the Builder's own cancelable value is
         * applied further down and is the one that takes effect.
         */
        public AlertDialog create() {
            final AlertDialog dialog = new AlertDialog(context, false, cancelListener);

            if(!TextUtils.isEmpty(title)){
                dialog.setTitle(title);
            }

            // The message is passed even when null; setMessage then clears the text and leaves the
            // view's visibility unchanged.
            dialog.setMessage(message);

            //icon
            if(iconResId != -1){
                dialog.setIconRes(iconResId);
            }else if(icon != null){
                dialog.setIcon(icon);
            }

            // A button appears only when its text is non-empty; a listener given with empty text
            // is dropped.
            if(!TextUtils.isEmpty(positiveText)) {
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, positiveText, positiveListener);
            }

            if(!TextUtils.isEmpty(negativeText)) {
                dialog.setButton(DialogInterface.BUTTON_NEGATIVE, negativeText, negativeListener);
            }

            if(!TextUtils.isEmpty(neutralText)) {
                dialog.setButton(DialogInterface.BUTTON_NEUTRAL, neutralText, neutralListener);
            }

            // When cancelable is true, outside touches are also set to cancel; when it is false,
            // that flag is not touched here.
            dialog.setCancelable(cancelable);
            if(cancelable) {
                dialog.setCanceledOnTouchOutside(true);
            }

            // Repeats the cancel listener already given to the constructor; the dismiss listener
            // is set even when it is null.
            dialog.setOnCancelListener(cancelListener);
            dialog.setOnDismissListener(dismissListener);

            if(keyListener != null) {
                dialog.setOnKeyListener(keyListener);
            }

            return dialog;
        }


        /**
         * Builds a new dialog on every call, so calling it twice shows two dialogs.
         */
        public AlertDialog show(){
            AlertDialog dialog = create();

            dialog.show();

            return dialog;
        }

    }

    /**
     * Title view
     */
    private TextView titleView;

    /**
     * icon
     */
    private ImageView iconView;

    /**
     * Like the other view fields, this has no initialiser, so nothing resets the value that
     * initDialog assigned during the superclass constructor chain.
     */
    private TextView messageView;

    private Button positiveButton;


    private Button negativeButton;

    private Button neutralButton;





}
