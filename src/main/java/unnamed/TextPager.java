package unnamed;

final class TextPager extends Button {

    final TutorialScreen owner;

    /**
     * Pages hold 6 lines over totalLines; visibleRows is not read. owner gives paint access
     * to the wrapped lines.
     */
    public TextPager(TutorialScreen tutorial, int totalLines, int visibleRows) {
        super(totalLines, 6);
        this.owner = tutorial;
    }

}
