// Stand-in for Minecraft: plain replacement, not the real code.
package net.minecraft.advancements;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AdvancementProgress {
    /**
     * Stores a done flag per criterion, unlike Minecraft, which keeps a progress object with the
     * time it was granted.
     */
    private final Map<String, Boolean> criteria = new LinkedHashMap<>();
    private String[][] requirements = new String[0][];

    public void update(Map<String, Criterion> criteria, String[][] requirements) {
        this.criteria.keySet().retainAll(criteria.keySet());
        for (String name : criteria.keySet()) this.criteria.putIfAbsent(name, false);
        this.requirements = requirements;
    }

    public boolean isDone() {
        if (requirements.length == 0) return false;
        for (String[] group : requirements) {
            boolean any = false;
            for (String name : group) any |= Boolean.TRUE.equals(criteria.get(name));
            if (!any) return false;
        }
        return true;
    }

    public boolean grantProgress(String name) {
        if (!Boolean.FALSE.equals(criteria.get(name))) return false;
        criteria.put(name, true);
        return true;
    }

    public Iterable<String> getRemainingCriteria() { return names(false); }

    private List<String> names(boolean done) {
        List<String> out = new ArrayList<>();
        criteria.forEach((k, v) -> { if (v == done) out.add(k); });
        return out;
    }

    @Override public String toString() { return "AdvancementProgress{criteria=" + criteria + "}"; }
}
