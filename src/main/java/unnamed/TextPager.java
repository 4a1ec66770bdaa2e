package unnamed;

final class TextPager extends Button {

    final TutorialScreen owner;

    /**
     * Pages hold 6 lines over totalLines. The type argument is not read. owner gives paint access
     * to the wrapped lines.
     */
    public TextPager(TutorialScreen tutorial, int totalLines, int type) {
        super(totalLines, 6);
        this.owner = tutorial;
    }

}
