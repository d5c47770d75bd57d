package base;

import compat.CompatActivity;

public class BaseActivity extends CompatActivity {

    public void A(boolean success) {
    }
}
