package unnamed;

/**
 * One red packet the helper opened: who sent it, how much it held and when it was opened.
 */
public final class RedPacketInfo {
    public static final String TABLE_NAME = "red_packet_info";
    public static final String CREATE_TABLE_SQL = "CREATE TABLE IF NOT EXISTS red_packet_info (_id INTEGER PRIMARY KEY AUTOINCREMENT,sender TEXT,money REAL,time INTEGER);";

    public String sender;
    public double money;
    public long time;

    public RedPacketInfo(String sender, double money, long time) {
        this.sender = sender;
        this.money = money;
        this.time = time;
    }
}
