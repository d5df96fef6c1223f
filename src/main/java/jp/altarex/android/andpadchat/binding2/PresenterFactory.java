package jp.altarex.android.andpadchat.binding2;

/**
 * Each get() call builds a new ChatNavigator, so instances are never shared.
 */
@SuppressWarnings("all")
public final class PresenterFactory implements h.a.a {
    private final h.a.a<androidx.appcompat.app.c_2> provider;

    public PresenterFactory(final h.a.a<androidx.appcompat.app.c_2> provider) {
        this.provider = provider;
    }

    public static PresenterFactory create(
        final h.a.a<androidx.appcompat.app.c_2> provider) {
        return new PresenterFactory(provider);
    }

    public static ChatNavigator provide(final androidx.appcompat.app.c_2 activity) {
        return new ChatNavigator(activity);
    }

    @Override
    public ChatNavigator get() {
        // Reads the provider on every call, so the navigator wraps whatever activity the provider
        // returns at that moment.
        return provide(provider.get());
    }
}
