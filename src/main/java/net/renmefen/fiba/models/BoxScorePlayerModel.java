package net.renmefen.fiba.models;

/**
 * A player's statistics row (one game, totals or averages) on top of the player master data. Team
 * totals use the same class with only the statistics filled.
 */
public class BoxScorePlayerModel extends PlayerModel {

	/**
	 * Changing this value makes instances serialized earlier unreadable.
	 */
	private static final long	serialVersionUID	= 1L;

	private boolean				Starter;
	/**
	 * Minutes played, whole minutes only.
	 */
	private int					S_min;
	/**
	 * The percentages S_2pp, S_1pp and S_3pp are stored on their own and are not derived from
	 * these made and attempted counts.
	 */
	private int					S_2pm;
	private int					S_2pa;
	/**
	 * Free throws (one-pointers) made and attempted.
	 */
	private int					S_1pm;
	private int					S_1pa;
	private int					S_3pm;
	private int					S_3pa;
	/**
	 * Offensive and defensive rebounds.
	 */
	private int					S_ro;
	private int					S_rd;
	private int					S_as;
	/**
	 * Fouls committed and fouls received.
	 */
	private int					S_pf;
	private int					S_rf;
	private int					S_to;
	private int					S_st;
	private int					S_bs;
	private int					S_pts;
	/**
	 * Percentages as the source gives them, e.g. 45.5 for 45.5 %.
	 */
	private double				S_2pp;
	private double				S_1pp;
	private double				S_3pp;
	/**
	 * Games played.
	 */
	private int					S_g;
	/**
	 * getMethodByNum column 1 reads Average, not this field.
	 */
	private double				S_avg;
	/**
	 * The +/- value. setS_plusMinus and setPlusMinus both write this one field, so the value
	 * shows through getPlusMinus whichever source set it.
	 */
	private int					PlusMinus;
	/**
	 * Field goals made, attempted and percentage, as the live feed gives them; they are not
	 * derived from the two- and three-point values.
	 */
	private int					S_fgm;
	private int					S_fga;
	private double				S_fgp;
	/**
	 * Like S_fgm to S_fgp, S_in and Average, these are set only through setters, and both
	 * statistics constructors leave them at 0 or false.
	 */
	private int					S_bench;
	private int					S_secpts;
	private int					S_fastb;
	private int					S_paint;
	private int					S_ptsto;
	/**
	 * True while the player is on the court.
	 */
	private boolean				S_in;
	private double				Average;

	/**
	 * Leaves every field at its default: null strings, 0 numbers, false flags.
	 */
	public BoxScorePlayerModel() {
	}

	/**
	 * Sets only the statistics; the player fields keep the defaults of the superclass
	 * no-argument constructor.
	 */
	public BoxScorePlayerModel(boolean starter, int s_min, int s_2pm,
			int s_2pa, int s_1pm, int s_1pa, int s_3pm, int s_3pa, int s_ro,
			int s_rd, int s_as, int s_pf, int s_rf, int s_to, int s_st,
			int s_bs, int s_pts, double s_2pp, double s_1pp, double s_3pp,
			int s_g, double s_avg, int s_plusMinus) {
		// The player fields are set by super() alone, and setStatistics touches only fields of
		// this class.
		super();
		setStatistics(starter, s_min, s_2pm, s_2pa, s_1pm, s_1pa, s_3pm,
				s_3pa, s_ro, s_rd, s_as, s_pf, s_rf, s_to, s_st, s_bs, s_pts,
				s_2pp, s_1pp, s_3pp, s_g, s_avg, s_plusMinus);
	}

	/**
	 * The first sixteen arguments go to the superclass unchanged, in its order; the statistics
	 * follow in the order of the constructor above.
	 */
	public BoxScorePlayerModel(int id, String name, String surname,
			int shirtNumber, int licenceNumber, String placeOfBirth,
			String countryOfBirth, String nationality, double height,
			String dateOfBirth, String currentClub, String position,
			String strPositionShort, String strPosition, String strBirthPlace,
			String strBirthDate, boolean starter, int s_min, int s_2pm,
			int s_2pa, int s_1pm, int s_1pa, int s_3pm, int s_3pa, int s_ro,
			int s_rd, int s_as, int s_pf, int s_rf, int s_to, int s_st,
			int s_bs, int s_pts, double s_2pp, double s_1pp, double s_3pp,
			int s_g, double s_avg, int s_plusMinus) {
		super(id, name, surname, shirtNumber, licenceNumber, placeOfBirth,
				countryOfBirth, nationality, height, dateOfBirth, currentClub,
				position, strPositionShort, strPosition, strBirthPlace,
				strBirthDate);
		setStatistics(starter, s_min, s_2pm, s_2pa, s_1pm, s_1pa, s_3pm,
				s_3pa, s_ro, s_rd, s_as, s_pf, s_rf, s_to, s_st, s_bs, s_pts,
				s_2pp, s_1pp, s_3pp, s_g, s_avg, s_plusMinus);
	}

	/**
	 * Shared by both statistics constructors. Private, so subclasses overriding public setters do
	 * not change what the constructors store.
	 */
	private void setStatistics(boolean starter, int s_min, int s_2pm,
			int s_2pa, int s_1pm, int s_1pa, int s_3pm, int s_3pa, int s_ro,
			int s_rd, int s_as, int s_pf, int s_rf, int s_to, int s_st,
			int s_bs, int s_pts, double s_2pp, double s_1pp, double s_3pp,
			int s_g, double s_avg, int s_plusMinus) {
		Starter = starter;
		S_min = s_min;
		S_2pm = s_2pm;
		S_2pa = s_2pa;
		S_1pm = s_1pm;
		S_1pa = s_1pa;
		S_3pm = s_3pm;
		S_3pa = s_3pa;
		S_ro = s_ro;
		S_rd = s_rd;
		S_as = s_as;
		S_pf = s_pf;
		S_rf = s_rf;
		S_to = s_to;
		S_st = s_st;
		S_bs = s_bs;
		S_pts = s_pts;
		S_2pp = s_2pp;
		S_1pp = s_1pp;
		S_3pp = s_3pp;
		S_g = s_g;
		S_avg = s_avg;
		PlusMinus = s_plusMinus;
	}

	/**
	 * Returns one statistics column of the given row by its number, as used by the column tables
	 * in Utils (statsMetodsNumber and statsTeamMetodsNumber). The values are read from player,
	 * not from this object, so an overriding getAverage of a subclass is honoured.
	 * <p>
	 * Counts come back as Integer and percentages as Double. Number 17 returns Boolean.TRUE,
	 * which tells the caller to compute a per-game average itself. Field goals (24, 25) are the
	 * two- and three-point values added up, and 18 is all rebounds. Ratios and per-game values
	 * (19, 26 to 29) come back as text with the decimals already chosen; a zero divisor gives the
	 * text of NaN or Infinity, and a field-goal percentage of 0 when nothing was attempted.
	 * 
	 * @throws IllegalArgumentException
	 *             for a number no column uses
	 */
	public Object getMethodByNum(BoxScorePlayerModel player, int num) {
		// Computed for every column number, and only columns 24 to 29 use it. For example, 4
		// two-pointers and 3 three-pointers give fgm 7.
		int fgm = player.getS_2pm() + player.getS_3pm();
		int fga = player.getS_2pa() + player.getS_3pa();
		// Number 13 has no case, so it falls through to the exception.
		switch (num) {
			case 0:
				return player.getS_g();
			case 1:
				return player.getAverage();
			case 2:
				return player.getS_pts();
			case 3:
				return player.getS_1pa();
			case 4:
				return player.getS_1pm();
			case 5:
				return player.getS_2pa();
			case 6:
				return player.getS_2pm();
			case 7:
				return player.getS_3pa();
			case 8:
				return player.getS_3pm();
			case 9:
				return player.getS_ro();
			case 10:
				return player.getS_rd();
			case 11:
				return player.getS_as();
			case 12:
				return player.getS_to();
			case 14:
				return player.getS_1pp();
			case 15:
				return player.getS_2pp();
			case 16:
				return player.getS_3pp();
			case 17:
				return Boolean.TRUE;
			case 18:
				// For example, 3 offensive and 5 defensive rebounds give 8.
				return player.getS_ro() + player.getS_rd();
			case 19:
				// For example, 7 and 4 give "1.75". S_to of 0 gives "Infinity", or "NaN" when S_as
				// is 0 as well. String.format uses the default locale, so the text may use a comma
				// as the decimal separator.
				return String.format("%.2f", (double) player.getS_as() / player.getS_to());
			case 20:
				return player.getS_st();
			case 21:
				return player.getS_bs();
			case 22:
				return player.getS_pf();
			case 23:
				return player.getS_min();
			case 24:
				return fgm;
			case 25:
				return fga;
			case 26:
				// For example, fgm 7 and fga 16 give "43.8". The guard turns 0 attempts into "0.0"
				// instead of "NaN".
				return String.format("%.1f", fga == 0 ? 0.0 : 100.0 * fgm / fga);
			case 27:
				// The value is divided by S_g, so 7 made over 2 games gives "3.5". S_g of 0 gives
				// "Infinity", or "NaN" when the value is 0 too.
				return String.format("%.1f", (double) fgm / player.getS_g());
			case 28:
				return String.format("%.1f", (double) fga / player.getS_g());
			case 29:
				return String.format("%.1f", (double) player.getS_pts() / player.getS_g());
			default:
				throw new IllegalArgumentException("No statistics column number " + num);
		}
	}

	public void setStarter(boolean starter) {
		Starter = starter;
	}

	public int getS_min() {
		return S_min;
	}

	public void setS_min(int s_min) {
		S_min = s_min;
	}

	public int getS_2pm() {
		return S_2pm;
	}

	public void setS_2pm(int s_2pm) {
		S_2pm = s_2pm;
	}

	public int getS_2pa() {
		return S_2pa;
	}

	public void setS_2pa(int s_2pa) {
		S_2pa = s_2pa;
	}

	public int getS_1pm() {
		return S_1pm;
	}

	public void setS_1pm(int s_1pm) {
		S_1pm = s_1pm;
	}

	public int getS_1pa() {
		return S_1pa;
	}

	public void setS_1pa(int s_1pa) {
		S_1pa = s_1pa;
	}

	public int getS_3pm() {
		return S_3pm;
	}

	public void setS_3pm(int s_3pm) {
		S_3pm = s_3pm;
	}

	public int getS_3pa() {
		return S_3pa;
	}

	public void setS_3pa(int s_3pa) {
		S_3pa = s_3pa;
	}

	public int getS_ro() {
		return S_ro;
	}

	public void setS_ro(int s_ro) {
		S_ro = s_ro;
	}

	public int getS_rd() {
		return S_rd;
	}

	public void setS_rd(int s_rd) {
		S_rd = s_rd;
	}

	public int getS_as() {
		return S_as;
	}

	public void setS_as(int s_as) {
		S_as = s_as;
	}

	public int getS_pf() {
		return S_pf;
	}

	public void setS_pf(int s_pf) {
		S_pf = s_pf;
	}

	public int getS_rf() {
		return S_rf;
	}

	public void setS_rf(int s_rf) {
		S_rf = s_rf;
	}

	public int getS_to() {
		return S_to;
	}

	public void setS_to(int s_to) {
		S_to = s_to;
	}

	public int getS_st() {
		return S_st;
	}

	public void setS_st(int s_st) {
		S_st = s_st;
	}

	public int getS_bs() {
		return S_bs;
	}

	public void setS_bs(int s_bs) {
		S_bs = s_bs;
	}

	public int getS_pts() {
		return S_pts;
	}

	public void setS_pts(int s_pts) {
		S_pts = s_pts;
	}

	public double getS_2pp() {
		return S_2pp;
	}

	public void setS_2pp(double s_2pp) {
		S_2pp = s_2pp;
	}

	public double getS_1pp() {
		return S_1pp;
	}

	public void setS_1pp(double s_1pp) {
		S_1pp = s_1pp;
	}

	public double getS_3pp() {
		return S_3pp;
	}

	public void setS_3pp(double s_3pp) {
		S_3pp = s_3pp;
	}

	public int getS_g() {
		return S_g;
	}

	public void setS_g(int s_g) {
		S_g = s_g;
	}

	public double getS_avg() {
		return S_avg;
	}

	public void setS_avg(double s_avg) {
		S_avg = s_avg;
	}

	/**
	 * Writes the same field as setPlusMinus.
	 */
	public void setS_plusMinus(int s_plusMinus) {
		PlusMinus = s_plusMinus;
	}

	public int getPlusMinus() {
		return PlusMinus;
	}

	/**
	 * Writes the same field as setS_plusMinus.
	 */
	public void setPlusMinus(int plusMinus) {
		PlusMinus = plusMinus;
	}

	public int getS_fgm() {
		return S_fgm;
	}

	public void setS_fgm(int s_fgm) {
		S_fgm = s_fgm;
	}

	public int getS_fga() {
		return S_fga;
	}

	public void setS_fga(int s_fga) {
		S_fga = s_fga;
	}

	public void setS_fgp(double s_fgp) {
		S_fgp = s_fgp;
	}

	public int getS_bench() {
		return S_bench;
	}

	public void setS_bench(int s_bench) {
		S_bench = s_bench;
	}

	public int getS_secpts() {
		return S_secpts;
	}

	public void setS_secpts(int s_secpts) {
		S_secpts = s_secpts;
	}

	public int getS_fastb() {
		return S_fastb;
	}

	public void setS_fastb(int s_fastb) {
		S_fastb = s_fastb;
	}

	public int getS_paint() {
		return S_paint;
	}

	public void setS_paint(int s_paint) {
		S_paint = s_paint;
	}

	public int getS_ptsto() {
		return S_ptsto;
	}

	public void setS_ptsto(int s_ptsto) {
		S_ptsto = s_ptsto;
	}

	public boolean getS_in() {
		return S_in;
	}

	public void setS_in(boolean s_in) {
		S_in = s_in;
	}

	public double getAverage() {
		return Average;
	}

	public void setAverage(double average) {
		Average = average;
	}

}
