package app.payment3;

import a.Context2;

/**
 * Checks that the settings of a profile hold every value the profile requires.
 */
public final class EligibilityChecker extends BaseResult {

    private static EligibilityChecker instance;
    private Context2 profile;
    private ConfigRecord settings;

    private EligibilityChecker() {
    }

    private void setProfile(Context2 profile) {
        this.profile = profile;
    }

    public static EligibilityChecker getInstance(Context2 profile) {
        if(instance == null) {
            instance = new EligibilityChecker();
        }

        instance.setProfile(profile);
        instance.setSettings(profile.getToken3());
        return instance;
    }

    private void setSettings(ConfigRecord settings) {
        this.settings = settings;
    }

    /**
     * Checks if a string holds a value.
     *
     * @param status a string input
     * @return if the string is neither null nor empty
     */
    private boolean isNotEmpty(final String status) {
        return status != null && status.length() > 0;
    }

    /**
     * Returns the status this check yields.
     *
     * @return the status of this check
     */
    public PaymentStatus getStatus() {
        return PaymentStatus.INCOMPLETE_PROFILE;
    }

    @Override
    public boolean isSupported() {
        if(profile.isSimplified()) {
            if ( !isNotEmpty(settings.getCode()) ||
                !isNotEmpty(settings.getName()) ||
                !isNotEmpty(settings.getToken()) ||
                !isNotEmpty(settings.getVersion()) ||
                !isNotEmpty(settings.getHost()) ||
                !isNotEmpty(settings.getRegion()) ||
                !isNotEmpty(settings.getPath()) ||
                !isNotEmpty(settings.getUrl())) {

                return false;
            }
        }
        else {
            if(!isNotEmpty(settings.getCode()) ||
                    !isNotEmpty(settings.getType()) ||
                    !isNotEmpty(settings.getSource()) ||
                    !isNotEmpty(settings.getSummary()) ||
                    !isNotEmpty(settings.getName()) ||
                    !isNotEmpty(settings.getToken()) ||
                    !isNotEmpty(settings.getVersion()) ||
                    !isNotEmpty(settings.getHost()) ||
                    !isNotEmpty(settings.getRegion()) ||
                    !isNotEmpty(settings.getPath()) ||
                    !isNotEmpty(settings.getUrl())) {

                return false;
            }
        }

        return true;
    }

    @Override
    public Object getValue() {
        return getStatus();
    }
}
