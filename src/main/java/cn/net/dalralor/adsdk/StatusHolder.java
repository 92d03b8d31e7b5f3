package cn.net.dalralor.adsdk;

/**
 * State of the splash request poll; starts PENDING.
 */
public class StatusHolder {

    /**
     * volatile, so a status set on one thread is seen by the others without locking.
     */
    public volatile TaskStatus status = TaskStatus.PENDING;

    public TaskStatus getStatus() {
        return status;
    }

    public void setStatus(TaskStatus status) {
        this.status = status;
    }

    public enum TaskStatus {
        PENDING, PROCESSING, SUCCESS
    }
}
