/*
 * Runs the first send off the UI thread. doInBackground creates a RequestSender for this task and
 * executes it with the client's params; the RequestSender reads the client, sink and tag from the
 * task.
 */
package app.payment3;

import android.os.AsyncTask;

class SendAsyncTask extends AsyncTask<Void, Void, Void> {

    final PaymentClient paymentClient;
    final ResponseSink sink;
    final String tag;

    public SendAsyncTask(PaymentClient paymentClient, ResponseSink sink, String tag) {
        this.paymentClient = paymentClient;
        this.sink = sink;
        this.tag = tag;
    }

    @Override
    public Void doInBackground(Void... voids) {
        new RequestSender(this).execute(PaymentClient.getParams(paymentClient));
        return null;
    }
}
