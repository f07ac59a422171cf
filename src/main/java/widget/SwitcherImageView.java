package widget;

import android.content.Context;
import android.widget.ImageView;

/**
 * The image view that the image switchers build for each of their two children.
 */
public class SwitcherImageView extends ImageView {

    public SwitcherImageView(Context context) {
        super(context);
    }
}
