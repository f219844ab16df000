package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;

/**
 * Part of the WeChat SDK stand-in: stands in for WeChat's sign-in confirmation. It asks for the
 * WeChat account; agreeing answers the sign-in request with that account as the authorisation
 * code, backing out answers that the user cancelled.
 */
public class WXAuthActivity extends Activity {

    private final SendAuth.Req request = new SendAuth.Req();
    private EditText accountInput;
    private boolean answered;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getExtras() != null) {
            request.fromBundle(getIntent().getExtras());
        }
        int padding = (int) (16 * getResources().getDisplayMetrics().density);

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.setPadding(padding, padding, padding, padding);

        TextView title = new TextView(this);
        title.setText("微信登录");
        title.setTextSize(20);
        layout.addView(title);

        accountInput = new EditText(this);
        accountInput.setHint("微信号");
        accountInput.setSingleLine(true);
        layout.addView(accountInput, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        Button agree = new Button(this);
        agree.setText("确认登录");
        agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String account = accountInput.getText().toString().trim();
                if (!TextUtils.isEmpty(account)) {
                    answer(BaseResp.ErrCode.ERR_OK, account);
                }
            }
        });
        layout.addView(agree);

        Button cancel = new Button(this);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answer(BaseResp.ErrCode.ERR_USER_CANCEL, null);
            }
        });
        layout.addView(cancel);

        setContentView(layout);
    }

    private void answer(int errCode, String code) {
        if (answered) {
            return;
        }
        answered = true;
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        resp.state = request.state;
        resp.transaction = request.transaction;
        LocalWXAPI.deliver(this, resp);
        finish();
    }

    @Override
    public void onBackPressed() {
        answer(BaseResp.ErrCode.ERR_USER_CANCEL, null);
    }
}
