package me.appeditor.libs;

/**
 * One drawer row: a title string, an icon drawable and the action that a tap runs.
 */
public class DrawerItem {
    public Integer titleRes;
    public Integer iconRes;
    public AppUtils.OnItemClick action;

    public DrawerItem(int titleRes, int iconRes, AppUtils.OnItemClick action) {
        this.titleRes = titleRes;
        this.iconRes = iconRes;
        this.action = action;
    }
}
