/*
 * Registration form with account, password and an agreement box. The button passes the current
 * field texts to a LoginController bound to this dialog.
 */
package com.norlatro.layout.dialog.register;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.EditText;

import com.norlatro.layout.base.BaseDialog;
import com.norlatro.layout.login.LoginController;

/**
 * Registration by account: the account, a password and the agreement.
 */
public class AccountRegisterDialog extends BaseDialog {

    public AccountRegisterDialog(Context context) {
        super(context);
        LoginController controller = new LoginController(this);
        EditText account = addInput("账号", "");
        EditText password = addInput("密码", "");
        CheckBox agree = addCheck("我已阅读并同意用户协议和隐私政策");
        // The code argument is null here, as this form has no SMS field.
        addButton("注册", v -> controller.submitPhoneRegister(account.getText().toString(),
                password.getText().toString(), null, agree.isChecked()));
    }
}
