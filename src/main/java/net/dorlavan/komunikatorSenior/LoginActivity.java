package net.dorlavan.komunikatorSenior;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

/**
 * Sign-in screen, started for REQUEST_LOGIN by components.Activity. A plain Activity, so it runs
 * none of the splash, login or menu steps of components.Activity. A known name with its password
 * sets the active user and returns RESULT_OK.
 */
public class LoginActivity extends Activity implements View.OnClickListener
{
    private EditText m_email;
    private EditText m_password;

    @Override
    protected void onCreate(Bundle p_savedInstanceState)
    {
        super.onCreate(p_savedInstanceState);
        setContentView(R.layout.activity_login);

        m_email = (EditText) findViewById(R.id.email);
        m_password = (EditText) findViewById(R.id.password);
        findViewById(R.id.sign_in_button).setOnClickListener(this);
    }

    @Override
    public void onClick(View p_view)
    {
        String name = m_email.getText().toString();
        String password = m_password.getText().toString();

        if (TextUtils.isEmpty(name))
        {
            m_email.setError(getString(R.string.error_field_required));
        }
        else if (TextUtils.isEmpty(password))
        {
            m_password.setError(getString(R.string.error_field_required));
        }
        else if (((Application) getApplication()).getUserDao().queryBuilder()
                .where(UserDao.Properties.Name.eq(name), UserDao.Properties.Password.eq(password)).count() == 0)
        {
            // A wrong name and a wrong password give the same error.
            m_password.setError(getString(R.string.error_incorrect_password));
        }
        else
        {
            ((Application) getApplication()).setActiveUser(name);
            setResult(RESULT_OK);
            finish();
        }
    }
}
