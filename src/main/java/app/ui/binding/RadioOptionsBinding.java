/*
 * Binds a layout of radio options and their surrounding views to typed fields. inflate creates the
 * view tree and hands its root to bind, while bind can also wrap a tree built elsewhere. bind runs
 * twenty-three child lookups in a fixed order and quits at the first one that returns null,
 * throwing an exception that names that view's resource. The root FrameLayout is stored twice, as
 * root and as footer, since bind casts the root instead of looking it up. optionContainer and
 * label use the same IDs that GridItemBinding uses for container and title.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

public final class RadioOptionsBinding {
    /**
     * Top view of the layout, reached through getRoot. It is the same object as footer.
     */
    private final FrameLayout root;

    public final TextView title;

    public final RadioButton option1;

    public final RadioButton option2;

    public final RadioButton option3;

    public final RadioButton option4;

    public final FrameLayout optionContainer;

    public final TextView label;

    public final TextView caption;

    /**
     * Not a child view: bind fills it with the root view itself.
     */
    public final FrameLayout footer;

    public final LinearLayout actionRow;

    public final ImageButton closeButton;

    public final RadioGroup optionGroup;

    public final TextView summary;

    public final ImageButton actionButton;

    public final ImageView thumbnail;

    public final ProgressBar progressBar;

    public final TextView statusText;

    public final TextView detailText;

    public final LinearLayout bottomRow;

    public final ImageSwitcher imageSwitcher;

    public final TextView hint1;

    public final TextView hint2;

    public final TextView hint3;

    public final TextView hint4;

    /**
     * Private, so instances come only from bind once every view has been found.
     */
    private RadioOptionsBinding(FrameLayout root, TextView title, RadioButton option1,
        RadioButton option2, RadioButton option3, RadioButton option4,
        FrameLayout optionContainer, TextView label, TextView caption, FrameLayout footer,
        LinearLayout actionRow, ImageButton closeButton, RadioGroup optionGroup, TextView summary,
        ImageButton actionButton, ImageView thumbnail, ProgressBar progressBar, TextView statusText,
        TextView detailText, LinearLayout bottomRow, ImageSwitcher imageSwitcher, TextView hint1,
        TextView hint2, TextView hint3, TextView hint4) {
        this.root = root;
        this.title = title;
        this.option1 = option1;
        this.option2 = option2;
        this.option3 = option3;
        this.option4 = option4;
        this.optionContainer = optionContainer;
        this.label = label;
        this.caption = caption;
        this.footer = footer;
        this.actionRow = actionRow;
        this.closeButton = closeButton;
        this.optionGroup = optionGroup;
        this.summary = summary;
        this.actionButton = actionButton;
        this.thumbnail = thumbnail;
        this.progressBar = progressBar;
        this.statusText = statusText;
        this.detailText = detailText;
        this.bottomRow = bottomRow;
        this.imageSwitcher = imageSwitcher;
        this.hint1 = hint1;
        this.hint2 = hint2;
        this.hint3 = hint3;
        this.hint4 = hint4;
    }

    public FrameLayout getRoot() {
        return root;
    }

    /**
     * Inflates with no parent, so the root has no container layout params and is not attached.
     */
    public static RadioOptionsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RadioOptionsBinding inflate(LayoutInflater inflater,
        ViewGroup parent, boolean attachToParent) {
        // The parent only informs layout params here; attachment is never done by the inflater in
        // this method.
        View root = inflater.inflate(2131492893, parent, false);
        if (attachToParent) {
            // attachToParent true with a null parent makes this call throw a NullPointerException.
            parent.addView(root);
        }
        // If a child is missing, bind throws even though the view may already be in the parent.
        return bind(root);
    }

    /**
     * A view of the wrong type under any ID, or a root that is not a FrameLayout, throws
     * ClassCastException instead of the missing-view error.
     */
    public static RadioOptionsBinding bind(View rootView) {
        int id;
        // id is assigned before each lookup, so breaking out leaves the ID of the first missing
        // view for the message. For example, if title and option1 are found but option2 is not, id
        // still holds option2's ID at the throw.
        missingId: {
            id = 2131296269;
            TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = 2131296336;
            RadioButton option1 = (RadioButton) ViewBindings.findChildViewById(rootView, id);
            if (option1 == null) {
                break missingId;
            }

            id = 2131296337;
            RadioButton option2 = (RadioButton) ViewBindings.findChildViewById(rootView, id);
            if (option2 == null) {
                break missingId;
            }

            id = 2131296338;
            RadioButton option3 = (RadioButton) ViewBindings.findChildViewById(rootView, id);
            if (option3 == null) {
                break missingId;
            }

            id = 2131296339;
            RadioButton option4 = (RadioButton) ViewBindings.findChildViewById(rootView, id);
            if (option4 == null) {
                break missingId;
            }

            id = 2131296349;
            FrameLayout optionContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (optionContainer == null) {
                break missingId;
            }

            id = 2131296368;
            TextView label = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            id = 2131296454;
            TextView caption = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (caption == null) {
                break missingId;
            }

            // This cast comes after the first eight lookups and does not change id. A root that is
            // not a FrameLayout therefore throws ClassCastException only once those eight views
            // are found.
            FrameLayout footer = (FrameLayout) rootView;

            id = 2131296482;
            LinearLayout actionRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (actionRow == null) {
                break missingId;
            }

            id = 2131296503;
            ImageButton closeButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = 2131296521;
            // The group is looked up directly under the root like the buttons, so the binding does
            // not rely on the buttons sitting inside it.
            RadioGroup optionGroup = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
            if (optionGroup == null) {
                break missingId;
            }

            id = 2131296541;
            TextView summary = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (summary == null) {
                break missingId;
            }

            id = 2131296542;
            ImageButton actionButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = 2131296546;
            ImageView thumbnail = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (thumbnail == null) {
                break missingId;
            }

            id = 2131296550;
            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = 2131296553;
            TextView statusText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }

            id = 2131296555;
            TextView detailText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (detailText == null) {
                break missingId;
            }

            id = 2131296573;
            LinearLayout bottomRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (bottomRow == null) {
                break missingId;
            }

            id = 2131296603;
            ImageSwitcher imageSwitcher = (ImageSwitcher) ViewBindings.findChildViewById(rootView, id);
            if (imageSwitcher == null) {
                break missingId;
            }

            id = 2131296629;
            TextView hint1 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (hint1 == null) {
                break missingId;
            }

            id = 2131296662;
            TextView hint2 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (hint2 == null) {
                break missingId;
            }

            id = 2131296663;
            TextView hint3 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (hint3 == null) {
                break missingId;
            }

            id = 2131296664;
            TextView hint4 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (hint4 == null) {
                break missingId;
            }

            // footer, the root view, fills both the root and footer slots, and the remaining
            // twenty-three arguments follow the lookup order.
            return new RadioOptionsBinding(footer, title, option1, option2, option3,
                    option4, optionContainer, label, caption, footer, actionRow, closeButton,
                    optionGroup, summary, actionButton, thumbnail, progressBar, statusText,
                    detailText, bottomRow, imageSwitcher, hint1, hint2, hint3, hint4);
        }
        // Converts the saved numeric ID into its resource name so that the message identifies the
        // absent view.
        String missingId = rootView.getResources().getResourceName(id);
        // Fails fast with a NullPointerException rather than returning a binding with null fields.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
