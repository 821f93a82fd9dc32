// Stand-in for Google Play In-app Billing.
package googlepay;

public class IabResult {
    private final int mResponse;
    private final String mMessage;

    /**
     * Unlike the Play sample, an empty message is not replaced by a response description.
     */
    public IabResult(int response, String message) {
        mResponse = response;
        mMessage = message;
    }
    public boolean isSuccess() {
        return mResponse == 0;
    }
    public boolean isFailure() {
        return !isSuccess();
    }
    public String toString() {
        return "IabResult: " + mMessage + " (response: " + mResponse + ")";
    }
}
