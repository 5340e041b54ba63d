package app.util;

/**
 * The app's Hilt module (InstallerAppComponent's module). It declares no members, so it carries no
 * state; its providers are extension functions on it, such as DatabaseModule.kt's provideDatabase.
 */
public final class AppModule {
}
