package unnamed;

/**
 * Told a tap (or long press) on a row of the private folder's lists, with its position.
 */
public interface PrivateVideoClickListener {
    void onItemClick(MusicItem item, int position);
}
