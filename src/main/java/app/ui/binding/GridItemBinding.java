/*
 * Maps a grid item layout onto typed view fields. inflate builds the layout and passes its root to
 * bind. bind looks up ten child views in a fixed order and fails with the resource name of the
 * first one that is missing. The root view fills two fields, root and actionContainer, because
 * bind casts the root itself instead of looking it up.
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
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

public final class GridItemBinding {
    private final FrameLayout root;

    public final FrameLayout container;

    public final TextView title;

    public final ImageButton closeButton;

    /**
     * Same object as root. bind sets it from the root view, not from a child lookup.
     */
    public final FrameLayout actionContainer;

    public final ImageButton playButton;

    public final ImageButton nextButton;

    public final TextView subtitle;

    public final ImageView icon;

    public final LinearLayout infoRow;

    public final FrameLayout overlay;

    public final ImageSwitcher switcher;

    private GridItemBinding(FrameLayout root, FrameLayout container, TextView title,
        ImageButton closeButton, FrameLayout actionContainer, ImageButton playButton,
        ImageButton nextButton, TextView subtitle, ImageView icon, LinearLayout infoRow,
        FrameLayout overlay, ImageSwitcher switcher) {
        this.root = root;
        this.container = container;
        this.title = title;
        this.closeButton = closeButton;
        this.actionContainer = actionContainer;
        this.playButton = playButton;
        this.nextButton = nextButton;
        this.subtitle = subtitle;
        this.icon = icon;
        this.infoRow = infoRow;
        this.overlay = overlay;
        this.switcher = switcher;
    }

    public FrameLayout getRoot() {
        return root;
    }

    /**
     * Inflates detached, with no parent to supply layout params.
     */
    public static GridItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static GridItemBinding inflate(LayoutInflater inflater,
        ViewGroup parent, boolean attachToParent) {
        // Inflates against the parent for layout params but never attaches here; attaching is done
        // by hand below when asked.
        View root = inflater.inflate(2131492892, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true throws a NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws ClassCastException when a found view, or the root, has another type than its field
     * expects.
     */
    public static GridItemBinding bind(View rootView) {
        int id;
        // Each lookup first stores its ID in id, so a break leaves id naming the first missing
        // view. For instance, if container and title exist but closeButton does not, the message
        // names closeButton's resource.
        missingId: {
            id = 2131296349;
            FrameLayout container = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = 2131296368;
            TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = 2131296409;
            ImageButton closeButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            // This cast is not preceded by a change to id, so a root that is not a FrameLayout
            // throws ClassCastException, not the missing-view error. It runs only after the first
            // three lookups succeed.
            FrameLayout actionContainer = (FrameLayout) rootView;

            id = 2131296461;
            ImageButton playButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
            if (playButton == null) {
                break missingId;
            }

            id = 2131296486;
            ImageButton nextButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
            if (nextButton == null) {
                break missingId;
            }

            id = 2131296528;
            TextView subtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            id = 2131296545;
            ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = 2131296577;
            LinearLayout infoRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (infoRow == null) {
                break missingId;
            }

            id = 2131296626;
            FrameLayout overlay = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (overlay == null) {
                break missingId;
            }

            id = 2131296627;
            ImageSwitcher switcher = (ImageSwitcher) ViewBindings.findChildViewById(rootView, id);
            if (switcher == null) {
                break missingId;
            }

            // actionContainer is passed twice, as the root and as its own field.
            return new GridItemBinding(actionContainer, container, title, closeButton,
                    actionContainer, playButton, nextButton, subtitle, icon, infoRow, overlay,
                    switcher);
        }
        // Resolves the numeric ID to a resource name so the message shows which view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
