/*
 * Builds and shows one of five dialog kinds (alert, confirm, single list, multi-choice list or
 * progress). It turns their button, item and cancel events into calls on a listener, each carrying
 * a tag the caller chooses. A caller creates it with a Context and sets the type, tag, texts,
 * lists and listener, then calls show(), which builds a new dialog from the current settings. The
 * object registers itself as the click, cancel and dismiss listener, so routing depends on
 * popupType when the event fires. Multi-choice toggles are kept in listSelected, which is passed
 * to the listener on confirmation.
 */
package co.kr.belnoza.lib.mgr;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;

import co.kr.belnoza.gostopsungjin.R;
import co.kr.belnoza.lib.helper.DebugHelper;

public class PopupDialogManager implements
		android.content.DialogInterface.OnClickListener, android.content.DialogInterface.OnDismissListener, android.content.DialogInterface.OnCancelListener, android.content.DialogInterface.OnMultiChoiceClickListener {

	/**
	 * These are the accepted popupType values; any other value makes show() return null without
	 * displaying anything.
	 */
	public static final int POPUP_DIALOG_TYPE_ALERT			= 100;
	public static final int POPUP_DIALOG_TYPE_CONFIRM		= 101;
	public static final int POPUP_DIALOG_TYPE_LIST			= 102;
	public static final int POPUP_DIALOG_TYPE_LISTMULTI	= 103;
	public static final int POPUP_DIALOG_TYPE_PROGRESS	= 104;

	/**
	 * PopupOk and PopupCancel come from buttons or cancellation. PopupSelected comes from a
	 * single-list item with its index, and PopupSelectedMulti from the positive button of a
	 * multi-choice list.
	 */
	public interface OnPopupDialogManagerListener {
		abstract void PopupOk( int tag );
		abstract void PopupSelected( int tag, int idx );
		abstract void PopupSelectedMulti( int tag, boolean[] selectMulti );
		abstract void PopupCancel( int tag );
	}
	
	private Context			context;
	private Resources		resources;
	private int					popupType;
	private int					popupTag;
	private int					selectedIdx;

	private String[]		lists;
	private boolean[]		listSelected;
	
	private String			title;
	private String			body;
	private String			strYes;
	private String			strNo;

	private Dialog			dialog;
	
	private OnPopupDialogManagerListener	listener;
	
	/**
	 * Loads the default yes/no button labels from resources; the setters can replace them before
	 * show().
	 */
	public PopupDialogManager( Context context ) {
		this.context = context;
		resources = this.context.getResources();
		selectedIdx = 0;
		
		setStrYes(resources.getString(R.string.dialog_pop_yes));
		setStrNo(resources.getString(R.string.dialog_pop_no));
	}
	
	/**
	 * There is only a positive button, so each button click in this dialog reaches onClick and is
	 * reported as PopupOk.
	 */
	private Dialog createAlert() {
		
		android.app.AlertDialog.Builder ad = new android.app.AlertDialog.Builder(context);

		ad.setTitle(getTitle());
		ad.setMessage(getBody());
		ad.setPositiveButton(getStrYes(), this);
		ad.setOnCancelListener(this);
		
		return ad.create();
	}

	private Dialog createConfirm() {
	
		AlertDialog.Builder ad = new AlertDialog.Builder(context);
		
		ad.setIcon(R.drawable.ic_launcher);
		ad.setTitle(getTitle());
		ad.setMessage(getBody());
		ad.setPositiveButton(getStrYes(), this);
		ad.setNegativeButton(getStrNo(), this);
		ad.setOnCancelListener(this);
		
		return ad.create();
	}

	/**
	 * The items and the negative button share this click listener. Item clicks arrive with their
	 * index, which onClick tells apart from BUTTON_NEGATIVE.
	 */
	private Dialog createList() {

		AlertDialog.Builder ad = new AlertDialog.Builder(context);
		
		ad.setIcon(R.drawable.ic_launcher);
		ad.setTitle(getTitle());
		ad.setItems(getLists(), this);
		ad.setNegativeButton(getStrNo(), this);
		ad.setOnCancelListener(this);

		return ad.create();
	}

	/**
	 * setLists must be called first, because both the labels and the checked-state array come from
	 * it.
	 */
	private Dialog createListMulti() {

		AlertDialog.Builder ad = new AlertDialog.Builder(context);
		
		ad.setIcon(R.drawable.ic_launcher);
		ad.setTitle(getTitle());
		ad.setMultiChoiceItems(getLists(), getListSelected(), this);
		ad.setPositiveButton(getStrYes(), this);
		ad.setNegativeButton(getStrNo(), this);
		ad.setOnCancelListener(this);
		
		return ad.create();
	}

	/**
	 * Has no buttons, so cancellation is the only exit reported to the listener; dismissal is only
	 * logged.
	 */
	private Dialog createProgress() {

		ProgressDialog pd = new ProgressDialog(context);
		
		pd.setIcon(R.drawable.ic_launcher);
		pd.setTitle(getTitle());
		pd.setMessage(getBody());
		pd.setOnDismissListener(this);
		pd.setOnCancelListener(this);
		
		return pd;
	}
	
	private void createPopupDialog() {
  		// Clears the stored dialog first, so an unknown type leaves it null for show() to detect.
  		dialog = null;
			
			switch( getPopupType() ) {
				
				case POPUP_DIALOG_TYPE_ALERT:
					dialog = createAlert();
					break;
					
				case POPUP_DIALOG_TYPE_CONFIRM:
					dialog = createConfirm();
					break;
					
				case POPUP_DIALOG_TYPE_LIST:
					dialog = createList();
					break;

				case POPUP_DIALOG_TYPE_LISTMULTI:
					dialog = createListMulti();
					break;
					
				case POPUP_DIALOG_TYPE_PROGRESS:
					dialog = createProgress();
					break;
			}
	}
	
	/**
	 * Builds a new dialog on each call and replaces the stored reference; a dialog shown earlier
	 * is not dismissed here. Returns this for chaining, or null for an unrecognized type.
	 */
	public PopupDialogManager show() {

		PopupDialogManager result = this;
		
		createPopupDialog();
		
		if(dialog == null) {
			result = null;
		} else {
			dialog.show();
		}
		
		return result;
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		
		DebugHelper.CUR_FUNC();
		
		if( listener != null ) {
			listener.PopupCancel(getPopupTag());
		}
	}

	@Override
	public void onDismiss(DialogInterface dialog) {

		DebugHelper.CUR_FUNC();
		
	}

	@Override
	public void onClick(DialogInterface dialog, int which, boolean isChecked) {

		DebugHelper.v("onClick Multi : " + which + " / " + isChecked );
		listSelected[which] = isChecked;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		DebugHelper.v("onClick : " + which);
		// 버튼
		if(listener != null) {
		
			switch( getPopupType() ) {
				
			case POPUP_DIALOG_TYPE_ALERT:
				listener.PopupOk(getPopupTag());
				break;
				
			case POPUP_DIALOG_TYPE_CONFIRM:
				if( which == DialogInterface.BUTTON_POSITIVE ) {
					listener.PopupOk(getPopupTag());
				} else {
					listener.PopupCancel(getPopupTag());
				}
				break;
				
			case POPUP_DIALOG_TYPE_LIST:
				if( which == DialogInterface.BUTTON_NEGATIVE ) {
					listener.PopupCancel(getPopupTag());
				} else {
					listener.PopupSelected(getPopupTag(), which);
				}
				break;
	
			case POPUP_DIALOG_TYPE_LISTMULTI:
				if( which == DialogInterface.BUTTON_POSITIVE ) {
				
					// Passes the manager's own array, not a copy, so the listener shares it with
					// any later toggles.
					listener.PopupSelectedMulti(getPopupTag(), getListSelected());
					
				} else {
					listener.PopupCancel(getPopupTag());
				}
				break;
			} // switch
		}
	}
	
	/*
	 * Getter/Setter
	 */
	
	public Dialog getDialog() {
		return dialog;
	}

	public void setDialog(Dialog dialog) {
		this.dialog = dialog;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public String[] getLists() {
		return lists;
	}

	/**
	 * lists must not be null. Each call replaces listSelected with a new all-false array of the
	 * same length, discarding earlier choices.
	 */
	public void setLists(String[] lists) {
		this.lists = lists;
		listSelected = new boolean[lists.length];
		
		for( int i=0; i<lists.length; i++ ) {
			listSelected[i] = false;
		}
	}
	public boolean[] getListSelected() {
		return listSelected;
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public String getStrYes() {
		return strYes;
	}

	public void setStrYes(String strYes) {
		this.strYes = strYes;
	}

	public String getStrNo() {
		return strNo;
	}

	public void setStrNo(String strNo) {
		this.strNo = strNo;
	}

	public int getPopupType() {
		return popupType;
	}

	public void setPopupType(int popupType) {
		this.popupType = popupType;
	}

	public int getSelectedIdx() {
		return selectedIdx;
	}

	public void setSelectedIdx(int selectedIdx) {
		this.selectedIdx = selectedIdx;
	}

	public int getPopupTag() {
		return popupTag;
	}

	public void setPopupTag(int popupTag) {
		this.popupTag = popupTag;
	}

	public OnPopupDialogManagerListener getListener() {
		return listener;
	}

	public void setListener(OnPopupDialogManagerListener listener) {
		this.listener = listener;
	}
}
