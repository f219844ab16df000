package oicq.wlogin_sdk.request;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Part of the QQ sign-in stand-in: stands in for the QQ app that a quick sign-in opens. It asks
 * for the QQ number and hands it back to the caller as the activity result (EXTRA_UIN).
 */
public class QuickLoginActivity extends Activity {

    public static final String EXTRA_UIN = "uin";
    public static final String EXTRA_APPID = "appid";

    private EditText accountInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.setPadding(padding, padding, padding, padding);

        TextView title = new TextView(this);
        title.setText("QQ登录");
        title.setTextSize(20);
        layout.addView(title);

        accountInput = new EditText(this);
        accountInput.setHint("QQ号");
        accountInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        accountInput.setSingleLine(true);
        layout.addView(accountInput, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        Button login = new Button(this);
        login.setText("登录");
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String uin = accountInput.getText().toString().trim();
                if (!TextUtils.isEmpty(uin)) {
                    setResult(RESULT_OK, new Intent().putExtra(EXTRA_UIN, uin));
                    finish();
                }
            }
        });
        layout.addView(login);

        Button cancel = new Button(this);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        layout.addView(cancel);

        setContentView(layout);
    }
}
