// Stand-in for the YouTube player's options: YouTube's web player is not here; it holds whether its own controls show.
package com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options;

public final class IFramePlayerOptions {
    private final int controls;

    private IFramePlayerOptions(int controls) {
        this.controls = controls;
    }

    public static final class Builder {
        private int controls = 1;

        public Builder controls(int controls) {
            this.controls = controls;
            return this;
        }

        public IFramePlayerOptions build() {
            return new IFramePlayerOptions(controls);
        }
    }
}
