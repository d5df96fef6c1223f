/*
 * Supplies ChatNavigator objects: get() asks the wrapped provider for an AppCompatActivity and
 * passes it to provide, which builds the navigator around that activity.
 */
package jp.altarex.android.andpadchat.binding2;

@SuppressWarnings("all")
public final class PresenterFactory implements javax.inject.Provider {
    private final javax.inject.Provider<androidx.appcompat.app.AppCompatActivity> provider;

    public PresenterFactory(final javax.inject.Provider<androidx.appcompat.app.AppCompatActivity> provider) {
        this.provider = provider;
    }

    public static PresenterFactory create(
        final javax.inject.Provider<androidx.appcompat.app.AppCompatActivity> provider) {
        return new PresenterFactory(provider);
    }

    public static ChatNavigator provide(final androidx.appcompat.app.AppCompatActivity activity) {
        return new ChatNavigator(activity);
    }

    @Override
    public ChatNavigator get() {
        // The activity lookup and the construction both repeat on every call, so each call yields
        // a new navigator.
        return provide(provider.get());
    }
}
