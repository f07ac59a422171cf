/*
 * Connects a card layout's sixteen views to typed fields so that callers need no lookups of their
 * own. A caller either inflates the layout, which hands the new root to bind, or calls bind on a
 * view it already has. bind looks up fifteen child views in a fixed order and stops at the first
 * one that is absent, throwing an exception that names that view's resource. Otherwise it builds a
 * holder of final fields whose root is the top FrameLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

public final class CardItemBinding {
    /**
     * Top view of the layout. It stays private and is reached through getRoot.
     */
    private final FrameLayout root;

    public final ImageView avatar;

    public final TextView nameLabel;

    public final ImageView badge;

    public final ImageView icon;

    public final ImageButton menuButton;

    public final LinearLayout footer;

    public final ImageView preview;

    public final ImageButton actionButton;

    public final ImageView banner;

    public final View divider;

    public final TextView description;

    public final ImageView arrow;

    public final TextView timestamp;

    public final ImageButton shareButton;

    public final TextView counter;

    private CardItemBinding(FrameLayout root, ImageView avatar, TextView nameLabel,
        ImageView badge, ImageView icon, ImageButton menuButton, LinearLayout footer,
        ImageView preview, ImageButton actionButton, ImageView banner, View divider,
        TextView description, ImageView arrow, TextView timestamp, ImageButton shareButton,
        TextView counter) {
        this.root = root;
        this.avatar = avatar;
        this.nameLabel = nameLabel;
        this.badge = badge;
        this.icon = icon;
        this.menuButton = menuButton;
        this.footer = footer;
        this.preview = preview;
        this.actionButton = actionButton;
        this.banner = banner;
        this.divider = divider;
        this.description = description;
        this.arrow = arrow;
        this.timestamp = timestamp;
        this.shareButton = shareButton;
        this.counter = counter;
    }

    public FrameLayout getRoot() {
        return root;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and stays
     * detached.
     */
    public static CardItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CardItemBinding inflate(LayoutInflater inflater,
        ViewGroup parent, boolean attachToParent) {
        // The parent is passed so the inflater can build layout params for it, but attachment is
        // always false here; adding the view is left to the explicit step below.
        View root = inflater.inflate(2131492894, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null, or this call throws a
            // NullPointerException.
            parent.addView(root);
        }
        // Any missing child surfaces from bind as an exception, after the view may already have
        // been added to the parent.
        return bind(root);
    }

    /**
     * Throws ClassCastException when the root is not a FrameLayout or a found view differs in type
     * from its field.
     */
    public static CardItemBinding bind(View rootView) {
        int id;
        // id is set before each lookup, so breaking out leaves it holding the ID of the first view
        // that is missing. For example, if avatar is found but nameLabel is not, id still holds
        // nameLabel's ID when control drops to the error path.
        missingId: {
            id = 2131296362;
            ImageView avatar = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }

            id = 2131296396;
            TextView nameLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (nameLabel == null) {
                break missingId;
            }

            id = 2131296424;
            ImageView badge = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (badge == null) {
                break missingId;
            }

            id = 2131296472;
            ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = 2131296531;
            ImageButton menuButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
            if (menuButton == null) {
                break missingId;
            }

            id = 2131296539;
            LinearLayout footer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (footer == null) {
                break missingId;
            }

            id = 2131296547;
            ImageView preview = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (preview == null) {
                break missingId;
            }

            id = 2131296570;
            ImageButton actionButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = 2131296600;
            ImageView banner = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (banner == null) {
                break missingId;
            }

            id = 2131296643;
            // Kept as a plain View, so any widget type with this ID is accepted.
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = 2131296644;
            TextView description = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }

            id = 2131296656;
            ImageView arrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (arrow == null) {
                break missingId;
            }

            id = 2131296658;
            TextView timestamp = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (timestamp == null) {
                break missingId;
            }

            id = 2131296671;
            ImageButton shareButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
            if (shareButton == null) {
                break missingId;
            }

            id = 2131296673;
            TextView counter = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (counter == null) {
                break missingId;
            }

            // Reached only when all fifteen lookups succeed. The root is cast only here, so a root
            // that is not a FrameLayout fails after every child was found.
            return new CardItemBinding((FrameLayout) rootView, avatar, nameLabel, badge, icon,
                    menuButton, footer, preview, actionButton, banner, divider, description, arrow,
                    timestamp, shareButton, counter);
        }
        // Turns the numeric ID into its resource name for the message. A NullPointerException is
        // thrown rather than returning a partly filled binding.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
