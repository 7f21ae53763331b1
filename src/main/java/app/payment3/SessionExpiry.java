/*
 * Keeps one shared SessionExpiry, whose policy each getInstance call replaces. It reports whether
 * the code from CardRegistry exceeds the limit of that policy's phase. Its own static counters,
 * stateNext starting at 1 and stateLast, change by fixed additions modulo 128 on each call, and
 * several methods branch on their parity.
 */
package app.payment3;

public final class SessionExpiry extends BaseRecord
{
    private static int stateNext = 1;
    private static int stateLast;
    private static SessionExpiry instance;
    private CardSession policy;

    private SessionExpiry()
    {
    }

    public static SessionExpiry getInstance(CardSession policy)
    {
        int a = stateNext;
        int b = 77;
        int c = a + b;
        // stateLast = (stateNext + 77) % 128; from the initial 1 that is 78, and setPolicy then
        // makes stateNext 113.
        stateLast = c % 128;
        if(c % 2 != 0) throw null;
        // Created lazily without locking; later calls reuse the instance, so the most recent
        // policy applies to every holder.
        if (instance == null)
        {
            instance = new SessionExpiry();
        }

        instance.setPolicy(policy);

        int t = stateNext;
        int u = 77;
        int v = t + u;
        stateLast = v % 128;
        if(v % 2 != 0)
        {
            int x = 1 / 0;
        }
        return instance;
    }

    private void setPolicy(CardSession policy)
    {
        int z2 = stateLast;
        int z3 = 35;
        int z4 =z2+z3;
        stateNext = z4 % 128;
        this.policy = policy;
        if(z4 % 2 == 0) throw null;
    }

    @Override
    public boolean isSupported()
    {
        int a = stateLast;
        int b = 35;
        int c = a + b;


        stateNext = c % 128;
        boolean d = false;
        // True only when the code is strictly greater than the limit, so equal values give false;
        // the policy must be set through getInstance first.
        long k = CardRegistry.getCvmCode();
        long j = this.policy.getPhase().getLimit();
        if (k > j)
        {


            int z10 = stateLast;
            int z11 = 9;
            int z12 = z10 + z11;
            stateNext = z12 % 128;
            d = true;

        }
        else
        {

            int z13 = stateNext;
            int z14 = 39;
            int z15 = z13+z14;
            stateLast = z15 % 128;

        }
        return d;
    }

    @Override
    public Object getValue()
    {
        int z1 = stateNext;
        int z2 = 109;
        int z3 = z1 + z2;
        stateLast = z3 % 128;
        if(z3 % 2 != 0)
        {
            defaultStatus();
            throw null;
        }
        // Both branches of defaultStatus choose PaymentStatus.DEFAULT, so this returns that
        // constant.
        return defaultStatus();
    }

    public Enum defaultStatus()
    {
        int i3, i6;
        i3 = stateNext;
        i6 = 55;
        int i5 = i3 + i6;
        stateLast = i5 % 128;

        PaymentStatus sts;
        if(i5 % 2 != 0)
        {
            sts = PaymentStatus.DEFAULT;
            int i8 = 81 / 0;

        }
        else sts = PaymentStatus.DEFAULT;

        return sts;
    }

}
