package library.common.framework.logic.net;

/**
 * Told how far an upload body has been written.
 */
public interface IProgress {
    /** written bytes so far of total (total is -1 when unknown). */
    void onProgress(long written, long total);
}
