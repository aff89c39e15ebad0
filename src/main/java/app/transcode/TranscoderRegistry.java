package app.transcode;

import java.util.ArrayList;

/**
 * Contains a list of available {@link ResourceTranscoder}s.
 */
public final class TranscoderRegistry {

    /**
     * Registration order decides the order in which findTranscodeClasses returns classes.
     */
    public final ArrayList<TranscoderEntry<?, ?>> transcoders = new ArrayList();

    /**
     * Returns the classes that data of the given class can be transcoded to. If the data class
     * can already be assigned to the requested class, only the requested class is returned.
     *
     * @param dataClass       The class of the unmodified data that will be decoded.
     * @param transcodedClass The class of the result that it is desired to obtain.
     */
    public final synchronized ArrayList findTranscodeClasses(Class dataClass, Class transcodedClass) {
        ArrayList arrayList;
        arrayList = new ArrayList();
        // Data that already fits the requested class needs no transcoder, so only that class is
        // returned.
        if (transcodedClass.isAssignableFrom(dataClass)) {
            arrayList.add(transcodedClass);
        } else {
            for (TranscoderEntry entry : this.transcoders) {
                // An entry counts when it accepts the data class and produces something assignable
                // to the request; each class is kept once, in registration order.
                if (entry.dataClass.isAssignableFrom(dataClass) && transcodedClass.isAssignableFrom(entry.transcodeClass) && !arrayList.contains(entry.transcodeClass)) {
                    arrayList.add(entry.transcodeClass);
                }
            }
        }
        return arrayList;
    }


    public static final class TranscoderEntry<Z, R> {

        public final Class<Z> dataClass;
        public final ResourceTranscoder<Z, R> transcoder;
        public final Class<R> transcodeClass;

        public TranscoderEntry(Class<Z> dataClass, Class<R> transcodeClass, ResourceTranscoder<Z, R> transcoder) {
            this.dataClass = dataClass;
            this.transcodeClass = transcodeClass;
            this.transcoder = transcoder;
        }
    }

}
