// Stand-in for the mediation SDK (the host): a reward given to the user.
package com.soltafen.mediation;

public class MaxReward
{
    private final int    amount;
    private final String label;

    public MaxReward(final int amount, final String label)
    {
        this.amount = amount;
        this.label = label;
    }

    public int getAmount()
    {
        return amount;
    }

    public String getLabel()
    {
        return label;
    }

    @Override
    public String toString()
    {
        return "MaxReward{amount=" + amount + ", label=" + label + "}";
    }
}
