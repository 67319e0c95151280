/*
 * Binds the paid layout: a header text, two MaterialCardViews for paid and pending, and header and
 * value texts for paid, pending and total. bind checks the nine children in a fixed order and
 * builds the binding only when all are found, so the public fields are never null. inflate
 * inflates the layout and hands its root to bind; bind can also be given a tree that was inflated
 * elsewhere.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.ixvovio.recorder.R;

/**
 * ViewBinding for {@code fragment_paid.xml}.
 */
public final class PaidBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final MaterialCardView cardPaid;
    @NonNull
    public final MaterialCardView cardPending;
    @NonNull
    public final TextView header;
    @NonNull
    public final TextView paid;
    @NonNull
    public final TextView paidHeader;
    @NonNull
    public final TextView pending;
    @NonNull
    public final TextView pendingHeader;
    @NonNull
    public final TextView total;
    @NonNull
    public final TextView totalHeader;

    private PaidBinding(@NonNull ConstraintLayout rootView,
                        @NonNull MaterialCardView cardPaid, @NonNull MaterialCardView cardPending,
                        @NonNull TextView header, @NonNull TextView paid,
                        @NonNull TextView paidHeader, @NonNull TextView pending,
                        @NonNull TextView pendingHeader, @NonNull TextView total,
                        @NonNull TextView totalHeader) {
        this.rootView = rootView;
        this.cardPaid = cardPaid;
        this.cardPending = cardPending;
        this.header = header;
        this.paid = paid;
        this.paidHeader = paidHeader;
        this.pending = pending;
        this.pendingHeader = pendingHeader;
        this.total = total;
        this.totalHeader = totalHeader;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PaidBinding inflate(@NonNull LayoutInflater inflater,
                                      @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater apply the parent's layout
        // parameters to the root without adding it.
        View root = inflater.inflate(R.layout.fragment_paid, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PaidBinding bind(@NonNull View rootView) {
        int id;

        // The cards are checked first, so a layout missing both card_paid and total reports
        // card_paid.
        id = R.id.card_paid;
        MaterialCardView cardPaid = rootView.findViewById(id);
        if (cardPaid != null) {
            id = R.id.card_pending;
            MaterialCardView cardPending = rootView.findViewById(id);
            if (cardPending != null) {
                // header here is a child TextView, separate from the paid, pending and total
                // header texts looked up below.
                id = R.id.header;
                TextView header = rootView.findViewById(id);
                if (header != null) {
                    id = R.id.paid;
                    TextView paid = rootView.findViewById(id);
                    if (paid != null) {
                        id = R.id.paid_header;
                        TextView paidHeader = rootView.findViewById(id);
                        if (paidHeader != null) {
                            id = R.id.pending;
                            TextView pending = rootView.findViewById(id);
                            if (pending != null) {
                                id = R.id.pending_header;
                                TextView pendingHeader = rootView.findViewById(id);
                                if (pendingHeader != null) {
                                    id = R.id.total;
                                    TextView total = rootView.findViewById(id);
                                    if (total != null) {
                                        id = R.id.total_header;
                                        TextView totalHeader = rootView.findViewById(id);
                                        if (totalHeader != null) {
                                            // The nine views are passed in the constructor's
                                            // parameter order, not the lookup order; both happen
                                            // to match here and must stay aligned if a view is
                                            // added.
                                            return new PaidBinding((ConstraintLayout) rootView,
                                                    cardPaid, cardPending, header, paid, paidHeader,
                                                    pending, pendingHeader, total, totalHeader);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Thrown once the chain falls through; id is the last value assigned, which is the id of
        // the lookup that returned null.
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
