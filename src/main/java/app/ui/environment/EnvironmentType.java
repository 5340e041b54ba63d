package app.ui.environment;

/**
 * The environments the hidden dialog offers, numbered from 1 in this order; the stored setting is
 * the constant's name.
 */
public enum EnvironmentType {
    DEV,
    TEST,
    SANDBOX,
    PROD
}
