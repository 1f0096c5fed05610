/*
 * Presents a modal dialog for choosing a report cell's display format from six categories
 * (general, number, currency, date, time and date-time) and turns the choices into one pattern
 * string. The list on the left chooses which page of a StackLayout shows on the right. The number
 * and currency controls rewrite the preview items of their option lists in place. The initial
 * pattern is parsed into the controls when the dialog area is built. When OK is pressed,
 * buildPattern reads the controls into resultPattern, which getPattern then returns. The
 * package-level static helpers at the end expose controls and the apply methods to code holding a
 * dialog reference.
 */
package bios.report.designer.views.property.editors;

import bios.report.core.model.property.CellPropDef;
import bios.report.designer.Messages;
import bios.report.designer.views.property.PatternLists;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.custom.StackLayout;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Spinner;

/**
 * A JFace Dialog whose widget fields are all created in createDialogArea. Dialog's own open/close
 * sequence guarantees those fields exist before okPressed reads them.
 */
public class NumberFormatDialog extends Dialog {

	// -----------------------------缓存类型定义---------------------------------

	final StackLayout pageStack = new StackLayout();
	/**
	 * Raw pattern handed to the constructor. It is parsed once, by restoreFromPattern at the end
	 * of createDialogArea. It must be non-null because split is called on it directly.
	 */
	private String initialText;
	/**
	 * Holds the assembled format. It keeps its initial value if OK is never pressed, for example
	 * when the dialog is cancelled.
	 */
	private String resultPattern = "";

	// -----------------页面控件定义---------------------------------------------

	private List formatList;
	/**
	 * Right-hand pane of the sash. It is the parent of all six pages and uses pageStack as its
	 * layout.
	 */
	private Composite pagesArea;

	private Spinner numberDigits; // 数值中的小数位精度
	private Spinner currencyDigits; // 货币值中的小数位精度
	private Button numberZeroPad; // 要补零
	private Button currencyZeroPad; // 要补零

	private Button thousandsButton; // 千位分隔按钮
	private Button negativeButton; // 负值样式按钮

	/**
	 * Read-only selector whose item index is used directly as an index into currencySymbols, both
	 * when building and when restoring a pattern.
	 */
	private Combo currencyCombo;

	/**
	 * Each page is a child of pagesArea. Only the one set as pageStack.topControl is shown.
	 */
	private Composite generalPage;
	private Composite numberPage;
	private Composite currencyPage;
	private Composite datePage;
	private Composite timePage;
	private Composite dateTimePage;

	/**
	 * The apply methods loop over indices 0 and 1 only. They rely on this list and
	 * currencyPositions holding exactly the two items their fill methods add.
	 */
	private List numberOptions; // 数值类型后的单选项
	private List currencyPositions; // 货币类型后的单选项
	private List dateFormats; // 日期值类型列表
	private List timeFormats; // 时间值类型列表
	private List dateTimeFormats; // 日期&时间样式列表

	/**
	 * Starts with empty text. Within this class it is only handed out through getHintLabel.
	 */
	private Label hintLabel; // 提示标签

	// -----------------数据类型定义---------------------------------------------

	private static final String currencySymbols[] = { "", "", "",
			Messages.EU };
	/**
	 * Combo items, kept parallel by index to currencySymbols. buildPattern maps the combo index
	 * straight to a symbol, so both arrays must keep the same length and order.
	 */
	private static final String currencyLabels[] = { "",
			fromXorChars(toXorChars("")), fromXorChars(toXorChars("")),
			Messages.EU + fromXorChars(toXorChars("")) };

	// -----------------标签类型定义---------------------------------------------

	private static String[] labels = {

			fromXorChars(toXorChars("")),
			fromXorChars(toXorChars("")),
			fromXorChars(toXorChars("")),
			fromXorChars(toXorChars("")),
			fromXorChars(toXorChars("")),
			fromXorChars(toXorChars("")),
			fromXorChars(toXorChars("")),
			fromXorChars(toXorChars("")),
			fromXorChars(toXorChars("")),
			fromXorChars(toXorChars("")),
			fromXorChars(toXorChars("")),
			fromXorChars(toXorChars("")),
			fromXorChars(toXorChars("")),
			fromXorChars(toXorChars("")),
			fromXorChars(toXorChars("")),
			fromXorChars(toXorChars("")),
			fromXorChars(toXorChars("")),
			fromXorChars(toXorChars("")),
			fromXorChars(toXorChars("")),
			fromXorChars(toXorChars("")),
			fromXorChars(toXorChars("")),
			fromXorChars(toXorChars("")),
			fromXorChars(toXorChars("")),
			fromXorChars(toXorChars("")),
			fromXorChars(toXorChars("")), fromXorChars(toXorChars("")),
			fromXorChars(toXorChars("")), fromXorChars(toXorChars("")),
			fromXorChars(toXorChars("")), fromXorChars(toXorChars("")),
			fromXorChars(toXorChars("")) };

	/**
	 * Static counter shared by every dialog instance; restoreFromPattern samples it once. While it
	 * is nonzero, restoring skips the category cascade and leaves the list, pages and option
	 * controls unchanged, apart from a possible date-time list selection.
	 */
	public static int suppressEvents = 0;

	// -----------------构造函数实现---------------------------------------------

	public NumberFormatDialog(Shell parentShell, String pattern) {
		super(parentShell);
		// Only stored here, because no widgets exist until createDialogArea runs.
		this.initialText = pattern;
	}

	// -----------------dialog的基本特征实现-------------------------------------

	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		// Title comes from entry 12 of the static labels table.
		newShell.setText(labels[12]);
	}

	// -----------------数据对话框实现-------------------------------------------

	protected Control createDialogArea(Composite parent) {

		// Builds the body in four steps: a sash with the category list on the left and the stacked
		// pages on the right, a hint label underneath, the category listener, and finally the
		// restored state. The listener is added after buildPanels so the pages it switches between
		// already exist.
		Composite comp = (Composite) super.createDialogArea(parent);

		GridLayout gl = new GridLayout();
		gl.marginLeft = 3;
		gl.marginRight = 3;
		gl.marginTop = 3;
		comp.setLayout(gl);

		// 建立布局主体
		Composite bodyComp = new Composite(comp, SWT.NONE);
		GridData gd = new GridData(GridData.FILL_BOTH);
		gd.heightHint = 350;
		gd.widthHint = 450;
		bodyComp.setLayout(gl);
		bodyComp.setLayoutData(gd);

		// 建立两个子窗体布局
		SashForm sash = new SashForm(bodyComp, SWT.HORIZONTAL | SWT.SMOOTH);
		sash.setLayout(new GridLayout());
		sash.setLayoutData(new GridData(GridData.FILL_BOTH));

		// 添加一个统一样式说明页
		hintLabel = new Label(bodyComp, SWT.BOTTOM);
		GridData gData = new GridData(GridData.FILL_HORIZONTAL);
		gData.heightHint = 30;
		hintLabel.setLayoutData(gData);
		hintLabel.setText("");

		// 在子窗体中建立格式列表
		Composite formList = new Composite(sash, SWT.NONE);
		GridLayout g = new GridLayout();
		g.marginBottom = 0;
		g.marginTop = 0;
		g.marginLeft = 0;
		g.marginRight = 0;
		formList.setLayout(g);
		formList.setLayoutData(new GridData(GridData.FILL_BOTH));
		Label label = new Label(formList, SWT.NONE);
		label.setText(labels[9]);
		label.setAlignment(SWT.LEFT);
		label.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		buildFormatList(formList);

		// 在第二个子窗体中放置堆栈窗体
		pagesArea = new Composite(sash, SWT.NONE);
		pagesArea.setLayout(pageStack);
		pagesArea.setLayoutData(gd);

		// 建立窗体参数页面
		buildPanels();

		// 在格式列表中添加选择事件
		formatList.addSelectionListener(new FormatSelectionListener(this));

		// SashForm.setWeights needs one weight per child. The sash has two children here (formList
		// and pagesArea), which get 40% and 60% of the width.
		sash.setWeights(new int[] { 40, 60 });

		// Must run last, because restoring touches the category list, every page and every option
		// control.
		restoreFromPattern(initialText);

		return comp;
	}

	/**
	 * 构建格式类别列表
	 * 
	 * @param composite
	 */
	private void buildFormatList(Composite composite) {

		// Single-selection list of the six category labels. buildPattern and restoreFromPattern
		// match categories by item text rather than by position, so the order can change but the
		// six texts must stay distinct. Item 0 (general) is selected by default.
		formatList = new List(composite, SWT.BORDER | SWT.V_SCROLL
				| SWT.SINGLE);
		formatList.setLayoutData(new GridData(GridData.FILL_BOTH));
		formatList.add(labels[7]);
		formatList.add(labels[4]);
		formatList.add(labels[3]);
		formatList.add(labels[8]);
		formatList.add(labels[6]);
		formatList.add(labels[5]);
		formatList.select(0);
		formatList.setFocus();

	}

	/**
	 * 构造格式页
	 */
	private void buildPanels() {
		// -----------------常规----------------------------------
		generalPage = new Composite(pagesArea, SWT.NONE);
		// Creates the six pages in the order general, number, currency, date, time and date-time.
		// Each starts with a titled Group holding an empty label, followed by its own controls.
		GridLayout gl = new GridLayout();
		GridData gd = new GridData(GridData.FILL_BOTH);
		generalPage.setLayoutData(gd);
		gl.numColumns = 1;
		gl.marginTop = 1;
		gl.verticalSpacing = 20;
		generalPage.setLayout(gl);
		Group generalTitle = new Group(generalPage, SWT.NONE);
		GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
		gridData.heightHint = 20;
		generalTitle.setLayoutData(gridData);
		generalTitle.setLayout(new FillLayout());
		generalTitle.setText(labels[26]);
		new Label(generalTitle, SWT.NONE);

		Label genText = new Label(generalPage, SWT.CENTER);
		genText.setText(labels[27]);
		genText.setLayoutData(new GridData(GridData.FILL_BOTH));
		genText.setAlignment(SWT.CENTER);

		// Set before the other pages are created, so the general page is the one visible unless
		// restoreFromPattern picks another.
		pageStack.topControl = generalPage;

		// -----------------数字------------------------------------
		numberPage = new Composite(pagesArea, SWT.NONE);
		GridLayout glNumber = new GridLayout();
		glNumber.numColumns = 2;
		glNumber.verticalSpacing = 10;
		GridData gdNumberPage = new GridData(GridData.FILL_BOTH);
		gdNumberPage.horizontalSpan = 2;
		gdNumberPage.verticalIndent = 5;
		numberPage.setLayoutData(gdNumberPage);
		glNumber.numColumns = 2;
		glNumber.marginTop = 1;
		numberPage.setLayout(glNumber);

		Group numberTitle = new Group(numberPage, SWT.NONE);
		GridData GdNumberTitle = new GridData(GridData.FILL_HORIZONTAL);
		GdNumberTitle.heightHint = 20;
		GdNumberTitle.horizontalSpan = 2;
		numberTitle.setLayoutData(GdNumberTitle);
		numberTitle.setLayout(new FillLayout());
		numberTitle.setText(labels[26]);
		new Label(numberTitle, SWT.NONE);
		// 11 小数位数
		Label numberDigitsLabel = new Label(numberPage, SWT.RIGHT);
		numberDigitsLabel.setText(labels[22]);
		// Read-only, so the value changes only through the arrows, within 0 to 9. The digit count
		// is later used as a substring length of labels[2], so that entry must be at least as long
		// as this maximum.
		numberDigits = new Spinner(numberPage, SWT.LEFT | SWT.BORDER | SWT.READ_ONLY);
		numberDigits.setLayoutData(new GridData(100, SWT.DEFAULT));
		numberDigits.setMaximum(9);
		numberDigits.setMinimum(0);
		numberDigits.setSelection(0);
		// 添加对数值位数控制的监视
		numberDigits.addModifyListener(new NumberDigitsListener(this));
		// 14 使用0补位
		numberZeroPad = new Button(numberPage, SWT.CHECK);
		GridData gdNumberZeroPad = new GridData(GridData.FILL_HORIZONTAL);
		gdNumberZeroPad.horizontalSpan = 2;
		numberZeroPad.setLayoutData(gdNumberZeroPad);
		numberZeroPad.setText(labels[28]);
		// 15 使用千位分隔符
		thousandsButton = new Button(numberPage, SWT.CHECK);
		GridData gdChkThousands = new GridData(GridData.FILL_HORIZONTAL);
		gdChkThousands.horizontalSpan = 2;
		thousandsButton.setLayoutData(gdChkThousands);
		thousandsButton.setText(labels[24]);
		thousandsButton
				.addSelectionListener(new ThousandsButtonListener(this));
		// 16 使用负值样式
		negativeButton = new Button(numberPage, SWT.CHECK);
		GridData gdChkNegativeStyle = new GridData(GridData.FILL_HORIZONTAL);
		gdChkNegativeStyle.horizontalSpan = 2;
		negativeButton.setLayoutData(gdChkNegativeStyle);
		negativeButton.setText(labels[25]);
		negativeButton
				.addSelectionListener(new NegativeButtonListener(this));
		// 17 格式选项列表
		Composite compCmbNumber = new Composite(numberPage, SWT.NONE);
		GridData gdCompCmbNumber = new GridData(GridData.FILL_BOTH);
		GridLayout glCompCmbNumber = new GridLayout();
		gdCompCmbNumber.horizontalSpan = 2;
		compCmbNumber.setLayout(glCompCmbNumber);
		compCmbNumber.setLayoutData(gdCompCmbNumber);
		GridData gdCmbNumberLabel = new GridData(GridData.FILL_HORIZONTAL);
		Label cmbLabelNumber = new Label(compCmbNumber, SWT.NONE);
		cmbLabelNumber.setText(labels[29]);
		cmbLabelNumber.setLayoutData(gdCmbNumberLabel);
		GridData gdCmbNumber = new GridData(GridData.FILL_BOTH);
		numberOptions = new List(compCmbNumber, SWT.BORDER | SWT.V_SCROLL
				| SWT.SINGLE);
		numberOptions.setLayoutData(gdCmbNumber);
		// Fills the two preview items and selects the first. Creating the list first matters,
		// because fillNumberOptions writes to the numberOptions field.
		fillNumberOptions();
		numberOptions.addMouseListener(new DoubleClickConfirmAdapter(this));

		// -------------------货币--------------------------------------
		currencyPage = new Composite(pagesArea, SWT.NONE);
		GridLayout glCurrency = new GridLayout();
		glCurrency.numColumns = 2;
		glCurrency.verticalSpacing = 10;
		GridData gdCurrencyPage = new GridData(GridData.FILL_BOTH);
		gdCurrencyPage.horizontalSpan = 2;
		gdCurrencyPage.verticalIndent = 5;
		currencyPage.setLayoutData(gdCurrencyPage);
		glCurrency.numColumns = 2;
		glCurrency.marginTop = 1;
		currencyPage.setLayout(glCurrency);
		Group currencyTitle = new Group(currencyPage, SWT.NONE);
		GridData GdTitleCurrency = new GridData(GridData.FILL_HORIZONTAL);
		GdTitleCurrency.heightHint = 20;
		GdTitleCurrency.horizontalSpan = 2;
		currencyTitle.setLayoutData(GdTitleCurrency);
		currencyTitle.setLayout(new FillLayout());
		currencyTitle.setText(labels[26]);
		new Label(currencyTitle, SWT.NONE);
		// 23 小数位数
		Label currencyDigitsLabel = new Label(currencyPage, SWT.RIGHT);
		currencyDigitsLabel.setText(labels[22]);
		// Same 0 to 9 range as the number spinner. The same substring length constraint on
		// labels[2] applies.
		currencyDigits = new Spinner(currencyPage, SWT.LEFT | SWT.BORDER | SWT.READ_ONLY);
		currencyDigits.setLayoutData(new GridData(100, SWT.DEFAULT));
		currencyDigits.setMaximum(9);
		currencyDigits.setMinimum(0);
		currencyDigits.setSelection(0);
		// 添加对精度数量控制
		currencyDigits.addModifyListener(new CurrencyDigitsListener(this));
		// 26 使用0补位
		currencyZeroPad = new Button(currencyPage, SWT.CHECK);
		GridData gdCurrencyZeroPad = new GridData(GridData.FILL_HORIZONTAL);
		gdCurrencyZeroPad.horizontalSpan = 2;
		currencyZeroPad.setLayoutData(gdCurrencyZeroPad);
		currencyZeroPad.setText(labels[28]);
		// 27 标签及货币符号下拉框
		GridData gdCurrencySymbol = new GridData(GridData.FILL_HORIZONTAL);
		gdCurrencySymbol.horizontalSpan = 2;
		// 28 位置列表
		GridData gdCurrencyList = new GridData(GridData.FILL_BOTH);
		gdCurrencyList.horizontalSpan = 2;
		// 29 货币符号选择区域
		GridData gdDecPosition = new GridData(GridData.FILL_HORIZONTAL);
		gdDecPosition.horizontalSpan = 2;
		GridLayout gridLayout = new GridLayout();
		gridLayout.marginBottom = 5;
		Composite compCmbSymbol = new Composite(currencyPage, SWT.NONE);
		compCmbSymbol.setLayout(gridLayout);
		compCmbSymbol.setLayoutData(gdDecPosition);
		Label currencyOptionsLabel = new Label(compCmbSymbol, SWT.NONE);
		currencyOptionsLabel.setText(labels[23]);
		currencyOptionsLabel.setLayoutData(gdCurrencySymbol);
		currencyCombo = new Combo(compCmbSymbol, SWT.READ_ONLY);
		currencyCombo.setLayoutData(gdCurrencySymbol);
		// Selecting index 0 ensures getSelectionIndex is valid when buildPattern looks up
		// currencySymbols.
		currencyCombo.setItems(currencyLabels);
		currencyCombo.select(0);
		currencyCombo.addModifyListener(new CurrencyComboListener(this));
		// 货币符号位置列表
		Composite compCmbPosition = new Composite(currencyPage, SWT.NONE);
		compCmbPosition.setLayout(gridLayout);
		compCmbPosition.setLayoutData(gdCurrencyList);
		Label positionLabel = new Label(compCmbPosition, SWT.NONE);
		positionLabel.setText(labels[29]);
		positionLabel.setLayoutData(gdCurrencySymbol);
		currencyPositions = new List(compCmbPosition, SWT.BORDER | SWT.V_SCROLL
				| SWT.SINGLE);
		currencyPositions.setLayoutData(gdCurrencyList);
		fillCurrencyPositions();
		currencyPositions
				.addMouseListener(new DoubleClickSubmitAdapter(this));

		// ------------------日期-----------------------------------
		datePage = new Composite(pagesArea, SWT.NONE);
		GridLayout glDate = new GridLayout();
		glDate.verticalSpacing = 10;
		GridData gdDatePage = new GridData(GridData.FILL_BOTH);
		gdDatePage.verticalIndent = 5;
		datePage.setLayoutData(gdDatePage);
		glDate.marginTop = 1;
		datePage.setLayout(glDate);
		Group formatDateTitle = new Group(datePage, SWT.NONE);
		GridData gdFormatDateTitle = new GridData(GridData.FILL_HORIZONTAL);
		gdFormatDateTitle.heightHint = 20;
		formatDateTitle.setLayoutData(gdFormatDateTitle);
		formatDateTitle.setLayout(new FillLayout());
		formatDateTitle.setText(labels[26]);
		new Label(formatDateTitle, SWT.NONE);
		GridData gdDateListLabel = new GridData(GridData.FILL_HORIZONTAL);
		GridData gdDateList = new GridData(GridData.FILL_BOTH);
		GridLayout glDateList = new GridLayout();
		glDateList.marginBottom = 5;
		Composite compListDate = new Composite(datePage, SWT.NONE);
		compListDate.setLayout(glDateList);
		compListDate.setLayoutData(gdDateList);
		Label dateListLabel = new Label(compListDate, SWT.NONE);
		dateListLabel.setText(labels[30]);
		dateListLabel.setLayoutData(gdDateListLabel);
		dateFormats = new List(compListDate, SWT.BORDER | SWT.V_SCROLL
				| SWT.SINGLE);
		dateFormats.setLayoutData(gdDateList);
		// Display strings come from PatternLists, but buildPattern turns the chosen index into a
		// pattern through CellPropDef.DATE_PATTERN. The two lists must therefore line up entry by
		// entry. The same holds for the time and date-time lists below.
		fillDateFormats();
		dateFormats.addMouseListener(new DoubleClickApplyAdapter(this));

		// ------------------时间-----------------------------------
		timePage = new Composite(pagesArea, SWT.NONE);
		GridLayout glTime = new GridLayout();
		glTime.verticalSpacing = 10;
		GridData gdTimePage = new GridData(GridData.FILL_BOTH);
		gdTimePage.verticalIndent = 5;
		timePage.setLayoutData(gdTimePage);
		glTime.marginTop = 1;
		timePage.setLayout(glTime);
		Group formatTimeTitle = new Group(timePage, SWT.NONE);
		GridData gdFormatTimeTitle = new GridData(GridData.FILL_HORIZONTAL);
		gdFormatTimeTitle.heightHint = 20;
		formatTimeTitle.setLayoutData(gdFormatTimeTitle);
		formatTimeTitle.setLayout(new FillLayout());
		formatTimeTitle.setText(labels[26]);
		new Label(formatTimeTitle, SWT.NONE);
		GridData gdTimeListLabel = new GridData(GridData.FILL_HORIZONTAL);
		GridData gdTimeList = new GridData(GridData.FILL_BOTH);
		GridLayout glTimeList = new GridLayout();
		glTimeList.marginBottom = 5;
		Composite compListTime = new Composite(timePage, SWT.NONE);
		compListTime.setLayout(glTimeList);
		compListTime.setLayoutData(gdTimeList);
		Label timeListLabel = new Label(compListTime, SWT.NONE);
		timeListLabel.setText(labels[30]);
		timeListLabel.setLayoutData(gdTimeListLabel);
		timeFormats = new List(compListTime, SWT.BORDER | SWT.V_SCROLL
				| SWT.SINGLE);
		timeFormats.setLayoutData(gdTimeList);
		fillTimeFormats();
		timeFormats.addMouseListener(new DoubleClickOkAdapter(this));

		// ------------------日期和时间----------------------------------
		dateTimePage = new Composite(pagesArea, SWT.NONE);
		GridLayout glDateTime = new GridLayout();
		glDateTime.verticalSpacing = 10;
		GridData gdDateTimePage = new GridData(GridData.FILL_BOTH);
		gdDateTimePage.verticalIndent = 5;
		dateTimePage.setLayoutData(gdDateTimePage);
		glDateTime.marginTop = 1;
		dateTimePage.setLayout(glDateTime);
		Group formatDateTimeTitle = new Group(dateTimePage, SWT.NONE);
		GridData gdFormatDateTimeTitle = new GridData(GridData.FILL_HORIZONTAL);
		gdFormatDateTimeTitle.heightHint = 20;
		formatDateTimeTitle.setLayoutData(gdFormatDateTimeTitle);
		formatDateTimeTitle.setLayout(new FillLayout());
		formatDateTimeTitle.setText(labels[26]);
		new Label(formatDateTimeTitle, SWT.NONE);
		GridData gdDateTimeListLabel = new GridData(GridData.FILL_HORIZONTAL);
		GridData gdDateTimeList = new GridData(GridData.FILL_BOTH);
		GridLayout glDateTimeList = new GridLayout();
		glDateTimeList.marginBottom = 5;
		Composite compDateTimeList = new Composite(dateTimePage, SWT.NONE);
		compDateTimeList.setLayout(glDateTimeList);
		compDateTimeList.setLayoutData(gdDateTimeList);
		Label dateTimeListLabel = new Label(compDateTimeList, SWT.NONE);
		dateTimeListLabel.setText(labels[30]);
		dateTimeListLabel.setLayoutData(gdDateTimeListLabel);
		dateTimeFormats = new List(compDateTimeList, SWT.BORDER | SWT.V_SCROLL
				| SWT.SINGLE);
		dateTimeFormats.setLayoutData(gdDateTimeList);
		fillDateTimeFormats();
		dateTimeFormats
				.addMouseListener(new DoubleClickAcceptAdapter(this));
	}

	private void fillNumberOptions() {
		// Adds the two preview items. buildPattern treats selection 0 as one second-section style
		// and any other index as the other. Selection starts at 0.
		numberOptions.add(labels[11]);
		numberOptions.add(labels[10]);
		numberOptions.setSelection(0);
	}

	private void fillCurrencyPositions() {
		// Adds the two currency placement previews. Index 0 and index 1 pick the two symbol
		// placements in buildPattern. Selection starts at 0.
		currencyPositions.add(labels[0]);
		currencyPositions.add(labels[1]);
		currencyPositions.setSelection(0);
	}

	private void fillDateFormats() {
		// Adds every supplied date format and selects the first. If PatternLists returns no
		// entries, setSelection(0) is ignored by SWT and nothing is selected.
		java.util.List ltFormat = PatternLists.getDateFormats();
		for (int i = 0; i < ltFormat.size(); i++)
			dateFormats.add((String) ltFormat.get(i));
		dateFormats.setSelection(0);
	}

	private void fillTimeFormats() {
		// Same fill as fillDateFormats, but for times. Its entries must align by index with
		// CellPropDef.TIME_PATTERN.
		java.util.List ltFormat = PatternLists.getTimeFormats();
		for (int i = 0; i < ltFormat.size(); i++) {
			timeFormats.add((String) ltFormat.get(i));
		}
		timeFormats.setSelection(0);
	}

	private void fillDateTimeFormats() {
		// Same fill for date-time formats. Its entries must align by index with
		// CellPropDef.DATETIME_PATTERN.
		java.util.List ltFormat = PatternLists.getDateTimeFormats();
		for (int i = 0; i < ltFormat.size(); i++) {
			dateTimeFormats.add((String) ltFormat.get(i));
		}
		dateTimeFormats.setSelection(0);
	}

	/**
	 * 应用数值小数格式到选择
	 * */
	private void applyDecimalPlaces(int digitalNum) {
		// 编辑控件的列表
		int nSelection = numberOptions.getSelectionIndex();
		// Rewrites both number previews for a new decimal count. The digit text is a fixed prefix
		// plus the first digitalNum characters of labels[2]; for 2 that is the prefix plus two
		// characters. Each item is split at its earliest marker into a head and a tail, the head's
		// old digit part is replaced, and the tail is reattached.
		String digital = "";
		if (digitalNum > 0)
			digital = "" + labels[2].substring(0, digitalNum);
		for (int index = 0; index < 2; index++) {
			String item = numberOptions.getItem(index);

			int indexofDecPoint1 = item.indexOf("");
			indexofDecPoint1 = (indexofDecPoint1 >= 0 ? indexofDecPoint1 : item
					.length());
			int indexofDecPoint2 = item.indexOf("");
			indexofDecPoint2 = (indexofDecPoint2 >= 0 ? indexofDecPoint2 : item
					.length());
			// Each marker position falls back to the item length when absent. The head therefore
			// ends at whichever marker comes first, and when neither marker occurs the whole item
			// is the head and the tail is empty.
			int indexofDecPoint = Math.min(indexofDecPoint1, indexofDecPoint2);
			String postItem = item.substring(indexofDecPoint);
			item = item.substring(0, indexofDecPoint);
			int idx = item.indexOf("");
			// Requires the marker after position 0. A marker at the very start does not count, and
			// the digits are appended to the whole head instead.
			if (idx > 0) {
				item = item.substring(0, idx) + digital;
			} else
				item = item + digital;
			item = item + postItem;
			numberOptions.setItem(index, item);
		}
		numberOptions.setSelection(nSelection);
	}

	/**
	 * 应用货币小数格式选择
	 * */
	private void applyCurrencyDecimals(int decimalPlaces) {
		// Applies to the currency placement previews the same head/tail rewrite as
		// applyDecimalPlaces, using a single marker. The saved selection is put back afterwards.
		int nSelection = currencyPositions.getSelectionIndex();
		String digital = "";
		if (decimalPlaces > 0)
			digital = "" + labels[2].substring(0, decimalPlaces);
		for (int i = 0; i < 2; i++) {// 列表有两项
			String item = currencyPositions.getItem(i);
			int indexofDecimal = item.indexOf("");
			indexofDecimal = (indexofDecimal >= 0 ? indexofDecimal : item
					.length());
			String postItem = item.substring(indexofDecimal);
			item = item.substring(0, indexofDecimal);
			int idx = item.indexOf("");
			if (idx > 0) {
				item = item.substring(0, idx) + digital;
			} else
				item = item + digital;
			item = item + postItem;
			currencyPositions.setItem(i, item);
		}
		currencyPositions.setSelection(nSelection);
	}

	private void applyCurrencySymbol(int index) {
		String symbol = currencySymbols[index];
		String oldSymbol = null;
		String item = currencyPositions.getItem(0);
		// 寻找列表中目前的符号
		for (int i = 1; i < currencySymbols.length; i++) {
			if (item.indexOf(currencySymbols[i]) >= 0) {
				oldSymbol = currencySymbols[i];
				break;
			}
		}
		if (oldSymbol != null) {
			// 将各个列表中的旧符号替换掉
			for (int i = 0; i < currencyPositions.getItemCount(); i++) {
				item = currencyPositions.getItem(i);
				// replaceFirst treats its first argument as a regular expression and its second as
				// a replacement string, where $ and backslash are special. Symbol text therefore
				// takes part in regex matching here.
				item = item.replaceFirst(
						("".equals(oldSymbol) ? labels[13]
								: oldSymbol),
						("".equals(symbol) ? labels[13] : symbol));
				currencyPositions.setItem(i, item);
			}
		} else {
			// 列表中可能还没有设置任何符号，加入新的符号到最前面
			for (int i = 0; i < currencyPositions.getItemCount(); i++) {
				item = currencyPositions.getItem(i);
				if (item.indexOf("") > 0) {
					item = item.substring(0, 1) + symbol
							+ item.substring(1, item.length());
				} else
					item = symbol + item;
				currencyPositions.setItem(i, item);
			}
		}
	}

	/**
	 * 应用负值格式到选择
	 * */
	private void applyNegativeFormat(boolean checked) {
		// Adds or removes the negative-style text on both previews: item 0 gains or loses a
		// suffix, and item 1 has its last character replaced. The removal branch cuts a fixed one
		// and two characters, so it only restores the previews when called after a matching
		// checked call.
		int nSelection = numberOptions.getSelectionIndex();
		if (checked) { // 应用负值样式
			for (int i = 0; i < 2; i++) {
				String item = numberOptions.getItem(i);
				if (i == 0) {
					item = item + "";
				} else {
					item = item.substring(0, item.length() - 1) + ""
							+ "";
				}
				numberOptions.setItem(i, item);
			}
		} else {
			for (int i = 0; i < 2; i++) {
				String item = numberOptions.getItem(i);
				if (i == 0) {
					item = item.substring(0, item.length() - 1);
				} else {
					item = item.substring(0, item.length() - 2) + "";
				}
				numberOptions.setItem(i, item);
			}
		}
		numberOptions.setSelection(nSelection);
	}

	/**
	 * 应用千分位分隔符到选择
	 * */
	private void applyThousandsSeparator(boolean checked) {
		// Inserts separator text at position 2 of each preview when checked, and deletes the
		// character at position 2 when not. Items need at least two characters to insert and three
		// to remove. As with the negative style, the two calls must alternate.
		int nSelection = numberOptions.getSelectionIndex();
		if (checked) {
			for (int i = 0; i < 2; i++) {
				String item = numberOptions.getItem(i);
				item = item.substring(0, 2) + ""
						+ item.substring(2, item.length());
				numberOptions.setItem(i, item);
			}
		} else {
			for (int i = 0; i < 2; i++) {
				String item = numberOptions.getItem(i);
				item = item.substring(0, 2)
						+ item.substring(3, item.length());
				numberOptions.setItem(i, item);
			}
		}
		numberOptions.setSelection(nSelection);
	}

	protected void okPressed() {
		// The pattern is built first because super.okPressed closes the dialog, and its widgets
		// are disposed after that.
		buildPattern();
		super.okPressed();
	}

	// 构造格式字符
	private void buildPattern() {

		// Chooses the branch by comparing the selected category's text with the labels table. If
		// no branch matches, resultPattern keeps its previous value.
		String strFormatType = formatList.getItem(formatList.getSelectionIndex());
		if (strFormatType.equals(labels[7])) {
			resultPattern = "";
		} else if (strFormatType.equals(labels[4])) {
			// 组装一般数值格式
			StringBuffer strBuf = new StringBuffer();
			strBuf.append("");
			if (thousandsButton.getSelection()) {
				strBuf.append("");
			}
			strBuf.append(labels[14]);
			int digits = numberDigits.getSelection();
			if (digits > 0) {
				strBuf.append("");
				int ch = (numberZeroPad.getSelection() ? '0' : '#');
				for (int i = 0; i < digits; i++)
					strBuf.append((char) ch);
			}
			if (negativeButton.getSelection()) {
				strBuf.append("");
			}
			// Snapshot of the first section. The buffer is then extended with a second section
			// that repeats it, either plainly (option 0) or wrapped (option 1). The whole result
			// is prefixed with labels[17].
			String str = strBuf.toString();
			if (numberOptions.getSelectionIndex() == 0) {
				strBuf.append("").append("").append(str);
			} else {
				strBuf.append("").append("").append(str).append("");
			}
			resultPattern = labels[17] + strBuf.toString();
		} else if (strFormatType.equals(labels[3])) {
			// 组装货币数值格式
			StringBuffer strBuf = new StringBuffer();
			String symbol = currencySymbols[currencyCombo.getSelectionIndex()];
			strBuf.append(symbol);
			strBuf.append(labels[18]);
			int digits = currencyDigits.getSelection();
			if (digits > 0) {
				strBuf.append("");
				int ch = (currencyZeroPad.getSelection() ? '0' : '#');
				for (int i = 0; i < digits; i++)
					strBuf.append((char) ch);
			}
			// Copies the first section without its leading symbol, so the second section can place
			// the symbol elsewhere. Placement 0 puts the symbol just before the copy, and
			// placement 1 puts it inside the wrapping. labels[15] prefixes the result.
			String str = strBuf.substring(symbol.length(), strBuf.length());
			if (currencyPositions.getSelectionIndex() == 0) {
				strBuf.append("").append(symbol).append("").append(str);
			} else {
				strBuf.append("").append("").append(symbol).append(str).append("");
			}
			resultPattern = labels[15] + strBuf.toString();
		} else if (strFormatType.equals(labels[8])) {
			// 组装日期格式
			resultPattern = labels[19] + CellPropDef.DATE_PATTERN.get(dateFormats.getSelectionIndex());
		} else if (strFormatType.equals(labels[6])) {
			// 组装时间格式
			resultPattern = labels[16] + CellPropDef.TIME_PATTERN.get(timeFormats.getSelectionIndex());
		} else if (strFormatType.equals(labels[5])) {
			// 组装日期时间格式
			resultPattern = labels[20] + CellPropDef.DATETIME_PATTERN.get(dateTimeFormats
					.getSelectionIndex());
		}
	}

	// -----------------------------------------------------------------
	// 将字符串应用到当前对话框
	// -----------------------------------------------------------------

	private void restoreFromPattern(String pattern) {
		// Splits the pattern on labels[21]. Because String.split takes a regular expression, that
		// entry is treated as one. The cascade then tests the first part against each category in
		// turn: general, number, currency, date, time and date-time. The first match selects that
		// category's item, shows its page, restores its controls and returns. Every branch except
		// general reads props[1], so those patterns must contain the separator.
		int suppress = suppressEvents;
		int nFormatIndex = 0;
		boolean bSingle = false;

		String props[] = pattern.split(labels[21]);
		bSingle = ("".equals(props[0]));
		if (suppress == 0) {
			if (bSingle) {
				this.formatList.setSelection(formatList
						.indexOf(labels[7]));
				pageStack.topControl = generalPage;
				pagesArea.layout();
				if (suppress == 0) {
					return;
				}
			}

			bSingle = ("".equals(props[0]));
		}
		if (suppress == 0) {
			if (bSingle) {
				this.formatList
						.setSelection(formatList.indexOf(labels[4]));
				pageStack.topControl = numberPage;
				pagesArea.layout();

				// Splits the number body into its two sections. subProps[1] is read further on, so
				// the body needs both sections.
				String subProps[] = props[1].split("");
				int dp = 0;

				nFormatIndex = subProps[0].indexOf("");
				if (suppress == 0) {
					if (nFormatIndex >= 0) {
						// The number of characters after the marker, measured in the first
						// section. A section 8 long with the marker at 4 gives 8 - 4 - 1 = 3. Any
						// '0' from the marker on turns zero padding on.
						dp = subProps[0].length() - nFormatIndex - 1;
						nFormatIndex = subProps[0].substring(nFormatIndex)
								.indexOf('0');
						if (suppress == 0) {

							if (nFormatIndex >= 0) {
								this.numberZeroPad.setSelection(true);
							}

							// 负数样式
							nFormatIndex = subProps[0].indexOf("");
						}
					} else {
						nFormatIndex = subProps[0].indexOf("");
					}
				}

				if (suppress == 0) {
					if (nFormatIndex >= 0) {
						this.negativeButton.setSelection(true);
						// Button.setSelection does not fire selection events, so the preview
						// update is called directly. dp is then reduced by one to discount the
						// negative-style character counted after the marker.
						applyNegativeFormat(true);

						dp = dp - 1;
					}

					this.numberDigits.setSelection(dp);

					nFormatIndex = subProps[0].indexOf("");
				}
				if (suppress == 0) {
					// 千分号
					if (nFormatIndex >= 0) {
						this.thousandsButton.setSelection(true);
						// Called directly for the same reason: a programmatic check does not
						// notify the button's listener.
						this.applyThousandsSeparator(true);
					}

					nFormatIndex = subProps[1].indexOf("");
				}
				if (nFormatIndex < 0) {
					return;
				}
				// A marker in the second section means the second option style was saved.
				this.numberOptions.setSelection(1);
				if (suppress == 0) {
					return;
				}
			}

			bSingle = ("".equals(props[0]));
		}
		if (suppress == 0) {
			if (bSingle) {
				this.formatList
						.setSelection(formatList.indexOf(labels[3]));
				pageStack.topControl = currencyPage;
				pagesArea.layout();
				String subProps[] = props[1].split("");
				int dp = 0;
				nFormatIndex = subProps[0].indexOf("");
				if (nFormatIndex >= 0) {
					// Computes the currency digit count the same way as for numbers. The symbol
					// scan below then starts at index 1, so index 0 is never matched and stays the
					// default.
					dp = subProps[0].length() - nFormatIndex - 1;
					nFormatIndex = subProps[0].substring(nFormatIndex)
							.indexOf('0');
					if (suppress == 0) {

						if (nFormatIndex >= 0) {
							this.currencyZeroPad.setSelection(true);
						}

						this.currencyDigits.setSelection(dp);
						nFormatIndex = 1;
					}
				} else {
					this.currencyDigits.setSelection(dp);
					nFormatIndex = 1;
				}
				if (suppress == 0) {
					// Checks every symbol from the start index onward without breaking early, so
					// the last symbol found in the first section decides the combo selection.
					for (int i = nFormatIndex; i < currencySymbols.length; i++) {
						nFormatIndex = subProps[0].indexOf(currencySymbols[i]);
						if (suppress == 0 && nFormatIndex >= 0) {
							this.currencyCombo.select(i);
						}
					}

					nFormatIndex = subProps[1].indexOf("");
				}
				if (nFormatIndex >= 0) {
					this.currencyPositions.setSelection(1);
				}
				return;
			}

			bSingle = ("".equals(props[0]));
		}
		if (suppress == 0) {
			if (bSingle) {
				this.formatList
						.setSelection(formatList.indexOf(labels[8]));
				pageStack.topControl = datePage;
				pagesArea.layout();
				// Only an index above 0 is applied. Index 0 is already selected by
				// fillDateFormats, and -1 (pattern not in the list) leaves that default in place.
				nFormatIndex = CellPropDef.DATE_PATTERN.indexOf(props[1]);
				if (nFormatIndex > 0) {
					this.dateFormats.setSelection(nFormatIndex);
				}
				return;
			}
			bSingle = ("".equals(props[0]));
		}
		if (suppress == 0) {
			if (bSingle) {
				this.formatList
						.setSelection(formatList.indexOf(labels[6]));
				pageStack.topControl = timePage;
				pagesArea.layout();
				nFormatIndex = CellPropDef.TIME_PATTERN.indexOf(props[1]);
				if (nFormatIndex > 0) {
					this.timeFormats.setSelection(nFormatIndex);
				}
				return;
			}

			bSingle = ("".equals(props[0]));
		}
		if (suppress == 0) {
			if (!bSingle) {
				return;
			}
			this.formatList
					.setSelection(formatList.indexOf(labels[5]));
			pageStack.topControl = dateTimePage;
			pagesArea.layout();
			nFormatIndex = CellPropDef.DATETIME_PATTERN.indexOf(props[1]);
		} else {
			// Reached only while suppressEvents is nonzero. In that case date-time entry 1 is
			// selected when the first part matched, and nothing otherwise.
			nFormatIndex = bSingle ? 1 : 0;
		}
		if (nFormatIndex > 0) {
			this.dateTimeFormats.setSelection(nFormatIndex);
		}
	}

	public String getPattern() {
		// Returns the pattern built when OK was last pressed, or the initial value when it never
		// was.
		return resultPattern;
	}

	// 供监听器类访问的辅助方法

	static Composite getGeneralPage(NumberFormatDialog dialog) {
		// These static helpers take the dialog as a parameter, which gives other classes in this
		// package access to private controls and apply methods without widening the fields
		// themselves.
		return dialog.generalPage;
	}

	static Composite getPagesArea(NumberFormatDialog dialog) {
		return dialog.pagesArea;
	}

	static Composite getNumberPage(NumberFormatDialog dialog) {
		return dialog.numberPage;
	}

	static Label getHintLabel(NumberFormatDialog dialog) {
		return dialog.hintLabel;
	}

	static Composite getCurrencyPage(NumberFormatDialog dialog) {
		return dialog.currencyPage;
	}

	static Composite getDatePage(NumberFormatDialog dialog) {
		return dialog.datePage;
	}

	static Composite getTimePage(NumberFormatDialog dialog) {
		return dialog.timePage;
	}

	static Composite getDateTimePage(NumberFormatDialog dialog) {
		return dialog.dateTimePage;
	}

	static Spinner getNumberDigits(NumberFormatDialog dialog) {
		return dialog.numberDigits;
	}

	static void updateDecimalPlaces(NumberFormatDialog dialog, int digits) {
		// Forwards to applyDecimalPlaces. The same pattern holds for the other update helpers,
		// each forwarding to the matching private apply method.
		dialog.applyDecimalPlaces(digits);
	}

	static Button getThousandsButton(NumberFormatDialog dialog) {
		return dialog.thousandsButton;
	}

	static void updateThousandsSeparator(NumberFormatDialog dialog, boolean checked) {
		dialog.applyThousandsSeparator(checked);
	}

	static Button getNegativeButton(NumberFormatDialog dialog) {
		return dialog.negativeButton;
	}

	static void updateNegativeFormat(NumberFormatDialog dialog, boolean checked) {
		dialog.applyNegativeFormat(checked);
	}

	static Spinner getCurrencyDigits(NumberFormatDialog dialog) {
		return dialog.currencyDigits;
	}

	static void updateCurrencyDecimals(NumberFormatDialog dialog, int digits) {
		dialog.applyCurrencyDecimals(digits);
	}

	static Combo getCurrencyCombo(NumberFormatDialog dialog) {
		return dialog.currencyCombo;
	}

	static void updateCurrencySymbol(NumberFormatDialog dialog, int index) {
		dialog.applyCurrencySymbol(index);
	}

	// 解码加密的字符串常量
	private static char[] toXorChars(String toXOR) {

		// The loop body runs exactly once. Arrays of any length other than 1, including empty
		// ones, are returned unchanged. A single-character array has that character XORed with 7
		// in place.
		char[] bytes = toXOR.toCharArray();
		int length;
		do {
			length = bytes.length;
			if (length != 1) {
				return bytes;
			}
		} while (length == 0);
		bytes[0] ^= '\007';
		return bytes;
	}

	private static String fromXorChars(char[] inArray) {
		// XORs each character in place with a key chosen by its position modulo 5, so the argument
		// array is changed and should not be reused. Applying the same pass twice gives the input
		// back. The result is interned, so equal outputs share one String instance.
		int length = inArray.length;
		int i = 0;
		while (i < length) {
			int xorbyte;
			switch (i % 5) {
			case 0:
				xorbyte = 56;
				break;

			case 1:
				xorbyte = 122;
				break;

			case 2:
				xorbyte = 47;
				break;

			case 3:
				xorbyte = 120;
				break;

			default:
				xorbyte = 7;
				break;
			}
			inArray[i] = (char) (inArray[i] ^ xorbyte);
			i++;
		}
		return new String(inArray).intern();
	}
}
