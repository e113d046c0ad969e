/**
 * Delegates a channel to a second render context and holds no samples of its own. Each advance
 * method asks the context to refresh and reports true. The refreshOn methods reset the context to
 * its defaults only when this channel is the one the context reports as active, so inactive
 * channels leave the shared state alone.
 */
public abstract class PcmStreamChannel extends PcmChannel {
    RenderContext2Sub2 renderContext;

    PcmStreamChannel(RenderContext2Sub2 renderContext2Sub2) {
        this.renderContext = renderContext2Sub2;
    }

    @Override
    boolean advanceState() {
        this.renderContext.refresh();
        return true;
    }

    void refreshOnSelect() {
        if (this == this.renderContext.getActive(-140753914)) {
            this.renderContext.resetDefaults();
        }

    }

    @Override
    boolean advanceTimer() {
        this.renderContext.refresh();
        return true;
    }

    @Override
    boolean advanceLoop() {
        this.renderContext.refresh();
        return true;
    }

    @Override
    boolean advanceTrack() {
        this.renderContext.refresh();
        return true;
    }

    @Override
    boolean advanceBuffer() {
        this.renderContext.refresh();
        return true;
    }

    void refreshOnPlay() {
        if (this == this.renderContext.getActive(2064900662)) {
            this.renderContext.resetDefaults();
        }

    }

    void refreshOnStop() {
        if (this == this.renderContext.getActive(-396199083)) {
            this.renderContext.resetDefaults();
        }

    }

    @Override
    boolean advanceFrame() {
        this.renderContext.refresh();
        return true;
    }

    void refreshOnPause() {
        if (this == this.renderContext.getActive(1229596389)) {
            this.renderContext.resetDefaults();
        }

    }
}
