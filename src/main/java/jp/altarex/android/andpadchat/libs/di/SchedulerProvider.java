package jp.altarex.android.andpadchat.libs.di;

public final class SchedulerProvider implements h.a.a {
    private final AppModule module;

    public SchedulerProvider(AppModule appModule) {
        this.module = appModule;
    }

    public static SchedulerProvider create(AppModule appModule) {
        return new SchedulerProvider(appModule);
    }

    /**
     * Returns the g.b.w.a instance from the module, passed to e.a.e_2.d first.
     */
    public static g.b.w.a provideScheduler(AppModule appModule) {
        g.b.w.a provideScheduler = appModule.provideScheduler();
        e.a.e_2.d(provideScheduler);
        return (g.b.w.a) provideScheduler;
    }

    @Override
    public g.b.w.a get() {
        return provideScheduler(this.module);
    }
}
