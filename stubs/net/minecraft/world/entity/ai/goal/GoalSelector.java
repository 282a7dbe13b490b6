// Stand-in for Minecraft's GoalSelector: each tick, stops the goals that can't go on, starts those
// that can start and aren't held back by a running goal of a higher priority (a lower number) that
// shares a flag, and ticks the running ones. Goals of one priority run side by side.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class GoalSelector {
	private final List<Entry> goals = new ArrayList<>();
	private final Set<Entry> running = new HashSet<>();

	public void addGoal(int priority, Goal goal) {
		goals.add(new Entry(priority, goal));
		goals.sort(Comparator.comparingInt(Entry::priority));
	}

	public void tick() {
		for (Entry entry : goals)
			if (running.contains(entry) && !entry.goal().canContinueToUse())
				stop(entry);
		for (Entry entry : goals) {
			if (running.contains(entry) || running.stream().anyMatch(other -> other.priority() < entry.priority() && other.sharesFlag(entry)) || !entry.goal().canUse())
				continue;
			running.stream().filter(other -> other.priority() > entry.priority() && other.sharesFlag(entry)).toList().forEach(this::stop);
			running.add(entry);
			entry.goal().start();
		}
		for (Entry entry : goals)
			if (running.contains(entry))
				entry.goal().tick();
	}

	private void stop(Entry entry) {
		running.remove(entry);
		entry.goal().stop();
	}

	private record Entry(int priority, Goal goal) {
		boolean sharesFlag(Entry other) {
			return !Collections.disjoint(goal.getFlags(), other.goal.getFlags());
		}
	}
}
