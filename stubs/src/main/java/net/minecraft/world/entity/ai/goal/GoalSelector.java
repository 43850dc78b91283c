// Stand-in for Minecraft's GoalSelector: runs a mob's goals by priority, starting, continuing, stopping and ticking them; a running goal holds its flags against lower ones; between full passes only running goals are ticked.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.List;

public class GoalSelector {
    private final List<WrappedGoal> goals = new ArrayList<>();

    public void addGoal(int priority, Goal goal) {
        goals.add(new WrappedGoal(priority, goal));
        goals.sort(Comparator.comparingInt(w -> w.priority));
    }

    public void tick() {
        EnumSet<Goal.Flag> taken = EnumSet.noneOf(Goal.Flag.class);
        for (WrappedGoal w : goals) {
            if (w.running && !w.goal.canContinueToUse()) {
                w.goal.stop();
                w.running = false;
            } else if (!w.running && Collections.disjoint(taken, w.goal.getFlags()) && w.goal.canUse()) {
                w.goal.start();
                w.running = true;
            }
            if (w.running) {
                taken.addAll(w.goal.getFlags());
                w.goal.tick();
            }
        }
    }

    public void tickRunningGoals(boolean forceTick) {
        for (WrappedGoal w : goals) {
            if (w.running && (forceTick || w.goal.requiresUpdateEveryTick())) w.goal.tick();
        }
    }

    private static final class WrappedGoal {
        private final int priority;
        private final Goal goal;
        private boolean running;

        private WrappedGoal(int priority, Goal goal) {
            this.priority = priority;
            this.goal = goal;
        }
    }
}
