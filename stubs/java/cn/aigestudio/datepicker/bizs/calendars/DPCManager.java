/* Stand-in for AigeStudio DatePicker (cn.aigestudio.datepicker): holds the days ("y-m-d", no zero
 * padding) whose cells get the DPDecor background. */
package cn.aigestudio.datepicker.bizs.calendars;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DPCManager {
    private static final DPCManager INSTANCE = new DPCManager();
    private final Set<String> decorBG = new HashSet<>();

    public static DPCManager getInstance() {
        return INSTANCE;
    }

    public void setDecorBG(List<String> dates) {
        decorBG.clear();
        decorBG.addAll(dates);
    }

    public boolean isDecorBG(String date) {
        return decorBG.contains(date);
    }
}
