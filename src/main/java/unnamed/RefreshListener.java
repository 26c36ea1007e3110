package unnamed;

/** Called by the pull-to-refresh list when the user pulls past the header and lets go. */
public interface RefreshListener {
    void onRefresh();
}
