package unnamed;

public interface ModeChangeListener {
    void onModeChanged();
}
