package billing;

/**
 * The subscription-offer settings that remote config sends as JSON (key plan_json), parsed by
 * SplashActivity with Gson into MyApp.planConfig. A missing value reads 0, which shows no offer.
 */
public class PlanConfig {
    private int enabled;
    private int limit;
    private int showMode;
    private int trigger;
    private int triggerPoint;

    public Integer getEnabled() {
        return enabled;
    }

    public Integer getLimit() {
        return limit;
    }

    public Integer getShowMode() {
        return showMode;
    }

    public Integer getTrigger() {
        return trigger;
    }

    public Integer getTriggerPoint() {
        return triggerPoint;
    }
}
