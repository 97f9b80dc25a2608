/*
 * Phone registration form whose send button doubles as a 60-second cooldown display. A
 * LoginController bound to this dialog sends the SMS code and submits the registration with the
 * current field texts. startCountDown disables the send button and counts down, and resetCountDown
 * restores its label and enables it. Dismissing cancels the controller's phone task and resets the
 * button.
 */
package com.norlatro.layout.dialog.register;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.norlatro.layout.base.BaseDialog;
import com.norlatro.layout.login.LoginController;

/**
 * Registration by phone: the phone, its SMS code, a password and the agreement.
 */
public class PhoneRegisterDialog extends BaseDialog {
    private final Button sendButton;
    /**
     * Null whenever no countdown is running.
     */
    private CountDownTimer countDown;

    public PhoneRegisterDialog(Context context) {
        super(context);
        LoginController controller = new LoginController(this);
        EditText phone = addInput("手机号", "");
        EditText code = addInput("验证码", "");
        EditText password = addInput("密码", "");
        CheckBox agree = addCheck("我已阅读并同意用户协议和隐私政策");
        sendButton = addButton("获取验证码", v -> controller.sendSmsCode(phone.getText().toString()));
        addButton("注册", v -> controller.submitPhoneRegister(phone.getText().toString(),
                password.getText().toString(), code.getText().toString(), agree.isChecked()));
        setOnDismissListener(d -> {
            controller.cancelPhoneTask();
            resetCountDown();
        });
    }

    public void startCountDown() {
        sendButton.setEnabled(false);
        // Runs 60 000 ms with 1 000 ms ticks; millisUntilFinished / 1000 turns for example 42 500
        // ms into "42s".
        countDown = new CountDownTimer(60_000, 1_000) {
            @Override
            public void onTick(long millisUntilFinished) {
                sendButton.setText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                resetCountDown();
            }
        }.start();
    }

    public void resetCountDown() {
        // Works with or without a running timer, so both dismiss and onFinish can call it.
        if (countDown != null) {
            countDown.cancel();
            countDown = null;
        }
        sendButton.setEnabled(true);
        sendButton.setText("获取验证码");
    }
}
