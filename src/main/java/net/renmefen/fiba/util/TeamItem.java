/*
 * Holds a flag drawable id and a team name as a list entry that never reports itself as a section.
 */
package net.renmefen.fiba.util;

public class TeamItem implements GroupItemInterface {
    public final int drawableFlagId;
    public final String teamName;


    public TeamItem(int flag, String team) {
        this.drawableFlagId = flag;
        this.teamName = team;
    }

    @Override
    public boolean isSection() {
        return false;
    }

}
