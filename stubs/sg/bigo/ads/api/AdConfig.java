// Stand-in for the Bigo Ads SDK: the configuration it is initialized with; null: not set.
package sg.bigo.ads.api;

public class AdConfig
{
    public String  appId;
    public Integer age;
    public Integer gender;
    public Long    activatedTime;

    public static class Builder
    {
        private final AdConfig config = new AdConfig();

        public Builder setAppId(final String appId)
        {
            config.appId = appId;
            return this;
        }

        public Builder setAge(final int age)
        {
            config.age = age;
            return this;
        }

        public Builder setGender(final int gender)
        {
            config.gender = gender;
            return this;
        }

        public Builder setActivatedTime(final long activatedTime)
        {
            config.activatedTime = activatedTime;
            return this;
        }

        public AdConfig build()
        {
            return config;
        }
    }
}
