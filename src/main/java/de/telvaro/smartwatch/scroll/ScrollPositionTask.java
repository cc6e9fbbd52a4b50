/*
 * Scrolls the owner's scroll view horizontally to its currentScrollPos.
 */
package de.telvaro.smartwatch.scroll;

class ScrollPositionTask implements Runnable {
    final ClockCarousel owner;

    ScrollPositionTask(ClockCarousel owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.scrollView.scrollTo(owner.currentScrollPos, 0);
    }
}
