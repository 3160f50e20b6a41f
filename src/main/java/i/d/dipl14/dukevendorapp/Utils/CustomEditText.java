/*
 * An edit text that can never take focus, whether it is built in code or inflated from XML. Every
 * constructor calls init, which turns off both focus modes, so a tap neither places a cursor nor
 * raises the keyboard, while click listeners still fire.
 */
package i.d.dipl14.dukevendorapp.Utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class CustomEditText extends AppCompatEditText {

    public CustomEditText(Context context) {
        super(context);
        init();
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setFocusable(false);
        setFocusableInTouchMode(false);
    }
}
