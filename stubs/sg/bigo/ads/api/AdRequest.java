// Stand-in for the Bigo Ads SDK: what every ad request shares; null: not set.
package sg.bigo.ads.api;

public class AdRequest
{
    public String  slotId;
    public Integer age;
    public Integer gender;
    public Long    activatedTime;

    public static class Builder<R extends AdRequest, B extends Builder<R, B>>
    {
        protected final R request;

        Builder(final R request)
        {
            this.request = request;
        }

        @SuppressWarnings("unchecked")
        protected B self()
        {
            return (B) this;
        }

        public B withSlotId(final String slotId)
        {
            request.slotId = slotId;
            return self();
        }

        public B withAge(final int age)
        {
            request.age = age;
            return self();
        }

        public B withGender(final int gender)
        {
            request.gender = gender;
            return self();
        }

        public B withActivatedTime(final long activatedTime)
        {
            request.activatedTime = activatedTime;
            return self();
        }

        public R build()
        {
            return request;
        }
    }
}
