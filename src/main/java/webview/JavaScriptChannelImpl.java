package webview;

/** A JavaScript channel of a web view, posting its messages through the api. */
public final class JavaScriptChannelImpl {
    public final ChannelApi api;

    public JavaScriptChannelImpl(ChannelApi api) {
        this.api = api;
    }
}
