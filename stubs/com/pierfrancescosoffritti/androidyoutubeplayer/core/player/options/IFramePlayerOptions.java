// Stand-in for the YouTube player's options: YouTube's web player is not here; it holds whether its own controls show.
package options;

public final class PlayerOptions {
    private final int controls;

    private PlayerOptions(int controls) {
        this.controls = controls;
    }

    public static final class Builder {
        private int controls = 1;

        public Builder setControls(int controls) {
            this.controls = controls;
            return this;
        }

        public PlayerOptions build() {
            return new PlayerOptions(controls);
        }
    }
}
