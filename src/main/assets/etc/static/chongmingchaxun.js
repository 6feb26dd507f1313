var CM = { name: '{NAME}', type: parseInt('{TYPE}', 10) || 0, mode: '{MODE}', field: '{FIELD}', html: '{HTML}' };
</script>
<script>CM.data = [{JSON}][0];</script>
<script type="text/template" id="cm-template">{TEMP}</script>
<script>
/* Same-name statistics: mode 2 draws the JSON data as a table (and a Highcharts pie when the
   library loaded), mode 1 shows the HTML the server returned. */
(function () {
    if (CM.mode !== '1' && CM.mode !== '2') return;
    function num(v) {
        var n = parseFloat(v);
        return isNaN(n) ? null : n;
    }
    /* Turns the data into [label, count] rows, whatever its shape: an object of label: count, an
       array of [label, count] pairs, or an array of objects holding one text and one number. */
    function rows(d) {
        if (typeof d === 'string') {
            try { d = JSON.parse(d); } catch (e) { return []; }
        }
        var out = [];
        if (_.isArray(d)) {
            _.each(d, function (it) {
                if (_.isArray(it) && it.length >= 2 && num(it[1]) !== null) {
                    out.push([String(it[0]), num(it[1])]);
                } else if (it && typeof it === 'object') {
                    var label = null, value = null;
                    _.each(it, function (v) {
                        if (value === null && typeof v === 'number') value = v;
                        else if (label === null && typeof v === 'string' && num(v) === null) label = v;
                        else if (value === null && num(v) !== null) value = num(v);
                    });
                    if (label !== null && value !== null) out.push([label, value]);
                }
            });
        } else if (d && typeof d === 'object') {
            if (d[CM.field] !== undefined) return rows(d[CM.field]);
            _.each(d, function (v, k) {
                if (num(v) !== null) out.push([k, num(v)]);
                else if (_.isArray(v) && !out.length) out = rows(v);
            });
        }
        return out;
    }
    var isJson = CM.mode === '2';
    var list = isJson ? rows(CM.data) : [];
    var max = 0;
    _.each(list, function (r) { max = Math.max(max, r[1]); });
    var model = { name: CM.name, type: CM.type, field: CM.field, rows: list, max: max, html: CM.mode === '1' ? CM.html : '' };
    var render = _.template(document.getElementById('cm-template').innerHTML, { variable: 'd' });
    document.getElementById('qm-content').innerHTML = render(model);
    if (list.length && window.Highcharts && document.getElementById('cm-chart')) {
        Highcharts.chart('cm-chart', {
            chart: { type: 'pie', options3d: { enabled: true, alpha: 45 } },
            title: { text: null },
            credits: { enabled: false },
            plotOptions: { pie: { depth: 35, dataLabels: { enabled: true, format: '{point.name}' } } },
            series: [{ name: CM.name, data: list }]
        });
    }
})();
