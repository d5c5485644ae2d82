package unnamed;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ProgressRequestBody extends RequestBody {
    public final RequestBody delegate;
    public yv progressListener;
    public s61 countingSink;

    public ProgressRequestBody(RequestBody delegate, qv listener) {
        this.delegate = delegate;
        // With a null listener, no progress messages are sent.
        if(listener!=null)
            this.progressListener = new yv(listener);


    }

    public final g71 createCountingSink(g71 sink) {
        return new v61(sink) {
            public long bytesWritten = 0L;
            public long totalLength = 0L;

            @Override
            public void write(r61 arg0, long arg1) throws IOException {
                super.write(arg0, arg1);
                // The length is read on the first write; a reported 0 is read again on every
                // write.
                if(totalLength == 0) {
                    totalLength = contentLength();
                }

                // Counted after super.write returns, so a failed write is never reported.
                bytesWritten += arg1;
                if (progressListener != null)
                    progressListener.obtainMessage(1, new bw(bytesWritten, totalLength)).sendToTarget();
            }

        };
    }

    @Override
    public long contentLength() throws IOException {
        return delegate.contentLength();
    }

    @Override
    public MediaType contentType() {
        return delegate.contentType();
    }

    @Override
    public void writeTo(s61 bufferedSink) throws IOException {
        // Created from the first sink and reused by later writeTo calls.
        if(countingSink == null) {
            countingSink = a71.c(createCountingSink(bufferedSink));
        }
        delegate.writeTo(countingSink);
        countingSink.flush();
    }
}
