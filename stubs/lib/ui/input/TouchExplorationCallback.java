// Stand-in for material's touch-exploration callback of the dropdown end icon (ui.input.TouchExplorationCallback).
package ui.input;

public interface TouchExplorationCallback {
}
