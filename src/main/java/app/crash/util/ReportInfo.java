/*
 * Serializes a report with five tagged fields: a type byte at tag 0, name and content at tags 1
 * and 2, an item list at tag 3 and a string map at tag 4. readFrom reads them in tag order and
 * builds the static one-element prototypes for tags 3 and 4 on first use, shared by all instances.
 * writeTo always writes the type but skips any null field.
 */
package app.crash.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class ReportInfo extends Struct implements Cloneable {
    public static ArrayList<ReportItem> cache_items;
    public static HashMap<String, String> cache_extras;
    public byte type = 0;
    public String name = "";
    public String content = "";
    public ArrayList<ReportItem> items = null;
    public Map<String, String> extras = null;

    @Override
    public final void readFrom(StructReader reader) {
        this.type = reader.readByte(this.type, 0, true);
        // The "" defaults are overwritten by whatever the reader returns, so they do not survive a
        // read.
        this.name = reader.readString(1, false);
        this.content = reader.readString(2, false);
        if (cache_items == null) {
            cache_items = new ArrayList<>();
            cache_items.add(new ReportItem());
        }
        this.items = (ArrayList) reader.readValue(3, cache_items, false);
        if (cache_extras == null) {
            cache_extras = new HashMap<>();
            cache_extras.put("", "");
        }
        this.extras = (Map) reader.readValue(4, cache_extras, false);
    }

    @Override
    public final void writeTo(StructWriter writer) {
        writer.writeByte(this.type, 0);
        String str = this.name;
        if (str != null) {
            writer.writeString(1, str);
        }
        String str2 = this.content;
        if (str2 != null) {
            writer.writeString(2, str2);
        }
        ArrayList<ReportItem> arrayList = this.items;
        if (arrayList != null) {
            writer.writeCollection(3, arrayList);
        }
        Map<String, String> map = this.extras;
        if (map != null) {
            // Unlike the other writes, writeMap takes the value first and the tag second.
            writer.writeMap(map, 4);
        }
    }

    @Override
    public final void displayAsString(StringBuilder sb, int i) {}
}
